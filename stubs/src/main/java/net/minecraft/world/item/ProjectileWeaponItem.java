// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ProjectileWeaponItem: holds only what Haunted Hallows uses.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) { super(properties); }
}
