// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: holds only what Haunted Hallows uses.
package com.mojang.serialization;

public interface Codec<A> {
}
