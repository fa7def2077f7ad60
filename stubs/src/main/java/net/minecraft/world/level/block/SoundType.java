// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: holds only what Haunted Hallows uses.
package net.minecraft.world.level.block;

/**
 * Holds only a name, unlike Minecraft's, which carries sounds, volume and pitch.
 */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood"), f_56742_ = new SoundType("stone"), f_56743_ = new SoundType("metal"),
            f_56745_ = new SoundType("wool"), f_56751_ = new SoundType("honey_block"), f_56758_ = new SoundType("crop");
    private final String name;
    public SoundType(String name) { this.name = name; }
    public String toString() { return name; }
}
