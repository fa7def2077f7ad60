/*
 * Holds one animation definition for a model whose parts are named left_wing, right_wing, torso,
 * neck, head, tail, left_foot and right_foot, assembled once from a single builder chain when the
 * class is initialized. Each m_232279_ call in the chain pairs one part name with one
 * AnimationChannel, giving 19 channels across the 8 names; a name is repeated once for each
 * channel it drives. Every channel is an array of Keyframe entries, each holding a timestamp, a
 * three-component value from one of the KeyframeAnimations helpers, and the same interpolation
 * constant, f_232229_. Timestamps run from 0 to 0.81633, the figure passed to m_232275_ at the
 * head of the chain, in steps of about 0.102, so 0.40816 falls at the halfway point. The class
 * declares no state beyond the final FLY field.
 */
package com.beltalio.hauntedhallows.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Declared final with only a static constant and a private constructor, so it serves as a holder
 * that cannot be instantiated or subclassed. FLY is built during class initialization, which the
 * JVM runs on first access to the field.
 */
public final class CrowAnimations {

    /**
     * Private so that no instance can be made; FLY is reached through the class name alone.
     */
    private CrowAnimations() {}

    /**
     * Every channel with more than one keyframe ends on the value it starts with, so there is no
     * jump when the timeline is replayed from zero; any change to a first key must also be copied
     * to the last. left_wing's first channel moves z from -92.5 to -145.1395 at 0.20408, back by
     * 0.40816, on to -34.1836 at 0.61224, and back at 0.81633. right_wing's first channel follows
     * the same timing with y and z signs roughly flipped. tail moves 12.5 either side of -15.
     * Channels whose keys all repeat one value, and head's one-key channel, stay at that value
     * throughout.
     */
    public static final AnimationDefinition FLY = AnimationDefinition.Builder.m_232275_(0.81633F)
            .m_232274_()
            // ── left_wing ────────────────────────────────────────────────────
            .m_232279_("left_wing", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(-77.5000F, -17.5000F, -92.5000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.10204F, KeyframeAnimations.m_253186_(-71.0092F, -10.0331F, -119.2507F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253186_(-68.6118F, -0.3763F, -145.1395F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.30612F, KeyframeAnimations.m_253186_(-74.1457F, -14.5495F, -104.6051F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(-77.5000F, -17.5000F, -92.5000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5102F, KeyframeAnimations.m_253186_(-85.3561F, -20.9045F, -68.9259F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253186_(-97.7039F, -19.6076F, -34.1836F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.71429F, KeyframeAnimations.m_253186_(-85.3561F, -20.9045F, -68.9259F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(-77.5000F, -17.5000F, -92.5000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("left_wing", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.4000F, 1.0000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.10204F, KeyframeAnimations.m_253126_(-0.1000F, 1.3000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253126_(-0.6000F, 1.3000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.30612F, KeyframeAnimations.m_253126_(0.3000F, 1.3000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.4000F, 1.0000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5102F, KeyframeAnimations.m_253126_(0.4000F, 0.4000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253126_(0.1000F, -0.6000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.71429F, KeyframeAnimations.m_253126_(0.4000F, 0.4000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.4000F, 1.0000F, 0.4000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("left_wing", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253004_(1.0000F, 1.2000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253004_(1.0000F, 1.2000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253004_(1.0000F, 1.2000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── right_wing ───────────────────────────────────────────────────
            .m_232279_("right_wing", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(-76.2950F, 13.6446F, 89.0369F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.10204F, KeyframeAnimations.m_253186_(-71.3001F, 4.6369F, 119.6533F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253186_(-70.9408F, -2.7286F, 140.9313F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.30612F, KeyframeAnimations.m_253186_(-73.4550F, 9.9736F, 102.8433F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(-76.2950F, 13.6446F, 89.0369F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5102F, KeyframeAnimations.m_253186_(-81.0526F, 17.1104F, 71.2382F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253186_(-92.2048F, 18.9194F, 36.3232F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.71429F, KeyframeAnimations.m_253186_(-81.0526F, 17.1104F, 71.2382F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(-76.2950F, 13.6446F, 89.0369F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("right_wing", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(-0.4000F, 0.7000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.10204F, KeyframeAnimations.m_253126_(0.0000F, 0.9000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253126_(0.2000F, 0.9000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.30612F, KeyframeAnimations.m_253126_(-0.3000F, 0.9000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(-0.4000F, 0.7000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5102F, KeyframeAnimations.m_253126_(-0.3000F, 0.4000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253126_(0.0700F, -0.1000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.71429F, KeyframeAnimations.m_253126_(-0.3000F, 0.4000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(-0.4000F, 0.7000F, 0.7000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("right_wing", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253004_(1.0000F, 1.3000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253004_(1.0000F, 1.3000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253004_(1.0000F, 1.3000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── torso ─────────────────────────────────────────────────────────
            .m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(17.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(17.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(17.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.0000F, 2.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253126_(0.0000F, 1.7000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.0000F, 2.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253126_(0.0000F, 2.7000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.0000F, 2.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── neck ──────────────────────────────────────────────────────────
            .m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(20.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253186_(21.2500F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(32.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253186_(39.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(20.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.0000F, -0.6000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.0000F, -0.6000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253126_(0.0000F, -0.6000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.0000F, -0.6000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── head ──────────────────────────────────────────────────────────
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(-37.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253186_(-38.7500F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(-46.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253186_(-58.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(-37.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.0000F, -0.1000F, -0.1000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.0000F, 0.0000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, -0.3000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.0000F, -0.1000F, -0.1000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253004_(1.0100F, 1.0000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── tail ──────────────────────────────────────────────────────────
            .m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(-15.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.20408F, KeyframeAnimations.m_253186_(-2.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(-15.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.61224F, KeyframeAnimations.m_253186_(-27.5000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(-15.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253004_(1.0000F, 1.0000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253004_(1.0000F, 1.0000F, 1.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── left_foot ─────────────────────────────────────────────────────
            .m_232279_("left_foot", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("left_foot", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            // ── right_foot ────────────────────────────────────────────────────
            .m_232279_("right_foot", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253186_(68.0000F, 0.0000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232279_("right_foot", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0000F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.40816F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.81633F, KeyframeAnimations.m_253126_(0.0000F, -0.2000F, 0.0000F),
                            AnimationChannel.Interpolations.f_232229_)
            }))
            .m_232282_();
}
