// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Pair: holds only what Haunted Hallows uses.
package com.mojang.datafixers.util;

public class Pair<F, S> {
}
