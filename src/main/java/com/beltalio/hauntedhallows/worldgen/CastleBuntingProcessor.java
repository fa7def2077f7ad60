/*
 * Rewrites bunting anchor block-entity data during template placement so that ids and partner
 * links point at the placed copy instead of the template. The block hook passes only anchors that
 * carry data to relocate. relocate copies the tag, remaps every UUID through one deterministic
 * hash of the placement, and moves each partner position into world space using the processor's
 * fixed source origin.
 */
package com.beltalio.hauntedhallows.worldgen;

import com.beltalio.hauntedhallows.registry.ModCastleProcessors;
import com.mojang.serialization.Codec;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Translates a bunting anchor's link metadata from template-local space to
 * the placed instance.
 */
public final class CastleBuntingProcessor extends StructureProcessor {

    /**
     * Stores the processor as one source_origin position. Decoding goes through the constructor,
     * so the origin is made immutable there as well.
     */
    public static final Codec<CastleBuntingProcessor> CODEC = BlockPos.f_121852_
            .fieldOf("source_origin")
            .xmap(CastleBuntingProcessor::new,
                    processor -> processor.sourceOrigin)
            .codec();

    private final BlockPos sourceOrigin;

    public CastleBuntingProcessor(BlockPos sourceOrigin) {
        this.sourceOrigin = sourceOrigin.m_7949_();
    }

    /**
     * Builds a name-based UUID from the original id, the origin, the rotation and the mirror.
     * Equal inputs always give the same result, so an anchor's id and every link naming it map to
     * one new id within a placement, while placements that differ in origin or orientation get
     * different ids.
     */
    private static UUID placedId(UUID original, BlockPos origin,
            StructurePlaceSettings settings) {
        String key = "hauntedhallows:castle_bunting:" + original + ":"
                + origin.m_121878_() + ":" + settings.m_74404_()
                + ":" + settings.m_74401_();
        return UUID.nameUUIDFromBytes(
                key.getBytes(StandardCharsets.UTF_8));
    }

    public CompoundTag relocate(CompoundTag original, BlockPos origin,
            StructurePlaceSettings settings) {
        // Edits a copy, so the template's own tag stays intact for later placements. The copy
        // loses its Owner entry.
        CompoundTag tag = original.m_6426_();
        tag.m_128473_("Owner");
        if (tag.m_128403_("AnchorId")) {
            tag.m_128362_("AnchorId", placedId(tag.m_128342_("AnchorId"),
                    origin, settings));
        }

        // A missing Links entry reads as an empty list, so the loop is skipped and an empty Links
        // list is still written back below.
        ListTag links = tag.m_128437_("Links", Tag.TAG_COMPOUND);
        for (int i = 0; i < links.size(); i++) {
            CompoundTag link = links.m_128728_(i);
            if (link.m_128425_("Partner", Tag.TAG_LONG)) {
                // Partner is a packed position relative to the source origin. For example, with
                // source origin (10, 64, 10), no rotation or mirror, and placement origin (100,
                // 70, 200), a partner at (12, 64, 10) becomes (2, 0, 0) and then (102, 70, 200).
                BlockPos local = BlockPos.m_122022_(
                        link.m_128454_("Partner"))
                        .m_121996_(sourceOrigin);
                BlockPos moved = StructureTemplate
                        .m_74563_(settings, local)
                        .m_121955_(origin);
                link.m_128356_("Partner", moved.m_121878_());
            }
            for (String key : new String[] { "PartnerId", "LinkId" }) {
                if (link.m_128403_(key)) {
                    link.m_128362_(key, placedId(link.m_128342_(key), origin,
                            settings));
                }
            }

            // A missing PartnerFacing reads as an empty string, which names no direction, so the
            // facing is left alone.
            Direction side = Direction.m_122402_(
                    link.m_128461_("PartnerFacing"));
            if (side != null) {
                Direction transformed = settings.m_74404_().m_55954_(
                        settings.m_74401_().m_54848_(side));
                link.m_128359_("PartnerFacing",
                        transformed.m_122433_());
            }
            // Any mirror swaps left and right, so both side flags are inverted. Rotation alone
            // leaves them as they are.
            if (settings.m_74401_() != Mirror.NONE) {
                link.m_128379_("Right", !link.m_128471_("Right"));
                link.m_128379_("PartnerRight",
                        !link.m_128471_("PartnerRight"));
            }
        }
        tag.m_128365_("Links", links);
        return tag;
    }

    @Override
    public StructureTemplate.StructureBlockInfo m_7382_(
            LevelReader level, BlockPos origin, BlockPos pivot,
            StructureTemplate.StructureBlockInfo rawBlock,
            StructureTemplate.StructureBlockInfo block,
            StructurePlaceSettings settings) {
        // Blocks without data and blocks other than the bunting anchor are returned unchanged.
        if (block.f_74677_() == null
                || !BuiltInRegistries.f_256975_.m_7981_(
                                block.f_74676_().m_60734_()).toString()
                        .equals("hauntedhallows:bunting_anchor")) {
            return block;
        }
        return new StructureTemplate.StructureBlockInfo(
                block.f_74675_(), block.f_74676_(),
                relocate(block.f_74677_(), origin, settings));
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModCastleProcessors.CASTLE_BUNTING.get();
    }
}
