// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Either: holds only what Haunted Hallows uses.
package com.mojang.datafixers.util;

public abstract class Either<L, R> {
}
