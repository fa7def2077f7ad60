// Stand-in for com.mojang.math's com.mojang.math.Axis: holds only what Haunted Hallows uses.
package com.mojang.math;

public interface Axis {
}
