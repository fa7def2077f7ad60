/*
 * Classifies a creature's blood into five kinds. Each kind carries the name stored in item data, a
 * default display colour and a flag for whether it can make flesh. from maps an entity type to a
 * kind by checking fixed cases in priority order, and fromName turns a stored name back into a
 * kind; both fall back to OTHER when nothing matches.
 */
package com.beltalio.hauntedhallows.item;

import com.beltalio.hauntedhallows.registry.ModEntities;
import com.beltalio.hauntedhallows.registry.ModTags;

import net.minecraft.world.entity.EntityType;

public enum BloodType {
    HUMANOID("humanoid", 9047576, true),
    ANIMAL("animal", 13708084, false),
    BONE_MARROW("bone_marrow", 14865318, true),
    VAMPIRE("vampire", 5963807, false),
    OTHER("other", 5904437, false);

    private final String serializedName;
    private final int defaultColour;
    private final boolean canCreateFlesh;

    BloodType(String serializedName, int defaultColour, boolean canCreateFlesh) {
        this.serializedName = serializedName;
        this.defaultColour = defaultColour;
        this.canCreateFlesh = canCreateFlesh;
    }

    public String getSerializedName() {
        return this.serializedName;
    }

    public int getDefaultColour() {
        return this.defaultColour;
    }

    public boolean canCreateFlesh() {
        return this.canCreateFlesh;
    }

    /**
     * Order decides overlaps: the mod's vampire entity wins before any tag is consulted, and an
     * entity in both the BONE_MARROW and HUMANOID_BLOOD tags resolves to BONE_MARROW because that
     * check runs first.
     */
    public static BloodType from(EntityType<?> entityType) {
        if (entityType == ModEntities.VAMPIRE.get()) {
            return VAMPIRE;
        }
        if (entityType.m_204039_(ModTags.EntityTypes.BONE_MARROW)) {
            return BONE_MARROW;
        }
        if (entityType.m_204039_(ModTags.EntityTypes.HUMANOID_BLOOD)) {
            return HUMANOID;
        }
        if (entityType.m_204039_(ModTags.EntityTypes.ANIMAL_BLOOD)) {
            return ANIMAL;
        }
        return OTHER;
    }

    /**
     * A linear scan over values(); an unmatched or null name yields OTHER instead of failing.
     */
    public static BloodType fromName(String name) {
        for (BloodType type : values()) {
            if (type.serializedName.equals(name)) {
                return type;
            }
        }
        return OTHER;
    }
}
