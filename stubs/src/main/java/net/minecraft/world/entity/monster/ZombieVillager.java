// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.ZombieVillager: holds only what Haunted Hallows uses.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.level.Level;

public class ZombieVillager extends net.minecraft.world.entity.monster.Zombie implements net.minecraft.world.entity.npc.VillagerDataHolder {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) { super(type, level); }
    private VillagerData villagerData = new VillagerData(VillagerType.f_35821_, VillagerProfession.f_35585_, 1);
    private int villagerConversionTime;
    private UUID conversionStarter;
    public VillagerData m_7141_() { return villagerData; }
    public boolean m_34408_() { return villagerConversionTime > 0; }
    public void m_34383_(@Nullable UUID starter, int time) { conversionStarter = starter; villagerConversionTime = time; }
    public void m_8119_() {
        super.m_8119_();
        // The count drops by one per tick here; Minecraft counts faster near iron bars and beds.
        if (m_9236_().f_46443_ || !m_6084_() || villagerConversionTime <= 0 || --villagerConversionTime > 0) return;
        Villager villager = EntityType.f_20492_.m_20615_(m_9236_());
        villager.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        // Minecraft also copies trades, gossip and experience to the new villager; only the data
        // moves here.
        villager.m_34375_(villagerData);
        m_9236_().m_7967_(villager);
        m_146870_();
    }
}
