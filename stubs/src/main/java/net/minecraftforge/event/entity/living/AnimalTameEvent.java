// Stand-in for Forge's net.minecraftforge.event.entity.living.AnimalTameEvent: holds only what Haunted Hallows uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

public class AnimalTameEvent extends LivingEvent {
    private final Player tamer;
    public AnimalTameEvent(Animal animal, Player tamer) { super(animal); this.tamer = tamer; }
    public Animal getAnimal() { return (Animal) getEntity(); }
    public Player getTamer() { return tamer; }
}
