// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageType: holds only what Haunted Hallows uses.
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;
    private final float exhaustion;
    public DamageType(String msgId, float exhaustion) { this.msgId = msgId; this.exhaustion = exhaustion; }
    public String msgId() { return msgId; }
}
