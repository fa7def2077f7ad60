// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: holds only what Haunted Hallows uses.
package net.minecraft.util;

/**
 * sin and cos are exact here, where Minecraft reads a lookup table, so results can differ
 * slightly.
 */
public class Mth {
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static float m_14177_(float deg) { float d = deg % 360; if (d >= 180) d -= 360; if (d < -180) d += 360; return d; }
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }
    public static int m_216271_(RandomSource random, int min, int max) { return random.m_188503_(max - min + 1) + min; }
}
