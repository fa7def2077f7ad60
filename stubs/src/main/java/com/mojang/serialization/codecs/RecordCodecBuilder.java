// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: holds only what Haunted Hallows uses.
package com.mojang.serialization.codecs;

public final class RecordCodecBuilder<O, F> {
}
