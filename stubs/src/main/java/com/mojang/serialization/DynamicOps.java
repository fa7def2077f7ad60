// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: holds only what Haunted Hallows uses.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createInt(int value);
    T createString(String value);
    T createList(List<T> values);
    T createMap(Map<String, T> values);
    Number getNumberValue(T input);
    String getStringValue(T input);
    List<T> getList(T input);
    Map<String, T> getMap(T input);
}
