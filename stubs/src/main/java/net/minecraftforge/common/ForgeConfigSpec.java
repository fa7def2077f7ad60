// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: holds only what Haunted Hallows uses.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }
    public static class ConfigValue<T> {
    }
    public static class BooleanValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<java.lang.Boolean> {
    }
    public static class IntValue extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<java.lang.Integer> {
    }
    public static class EnumValue<T extends java.lang.Enum<T>> extends net.minecraftforge.common.ForgeConfigSpec.ConfigValue<T> {
    }
}
