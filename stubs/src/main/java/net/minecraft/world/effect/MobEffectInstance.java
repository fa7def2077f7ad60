// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectInstance: holds only what Haunted Hallows uses.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps no hidden weaker effect or factor data, and tick() counts down without applying the
 * effect.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }
    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public boolean m_267577_() { return duration == -1; }
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && !m_267577_() && (other.m_267577_() || other.duration > duration)) { duration = other.duration; changed = true; }
        // Copies ambient whenever it differs, while Minecraft changes it only when leaving ambient
        // or when level or duration changed.
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) { ambient = other.ambient; visible = other.visible; showIcon = other.showIcon; changed = true; }
        return changed;
    }
    public boolean tick() { if (m_267577_()) return true; if (duration > 0) duration--; return duration > 0; }
    public CompoundTag m_19555_(CompoundTag tag) {
        // Saves the registry name as a string, where Minecraft 1.20.1 stores a numeric id.
        tag.m_128359_("Id", String.valueOf(BuiltInRegistries.MOB_EFFECT.m_7981_(effect)));
        tag.m_128405_("Amplifier", amplifier); tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient); tag.m_128379_("ShowParticles", visible); tag.m_128379_("ShowIcon", showIcon);
        return tag;
    }
    @Nullable public static MobEffectInstance m_19560_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Id"));
        MobEffect effect = id == null ? null : BuiltInRegistries.MOB_EFFECT.m_7745_(id);
        return effect == null ? null : new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"), tag.m_128471_("Ambient"), tag.m_128471_("ShowParticles"), tag.m_128471_("ShowIcon"));
    }
    public String toString() { return BuiltInRegistries.MOB_EFFECT.m_7981_(effect) + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
