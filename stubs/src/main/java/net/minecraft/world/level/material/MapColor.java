// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor: holds only what Haunted Hallows uses.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0), f_283811_ = new MapColor(8, 0xFFFFFF),
            f_283825_ = new MapColor(13, 0x8F7748), f_283798_ = new MapColor(29, 0x191919);
    public final int f_283805_, f_283871_;
    private MapColor(int id, int col) { f_283805_ = id; f_283871_ = col; }
}
