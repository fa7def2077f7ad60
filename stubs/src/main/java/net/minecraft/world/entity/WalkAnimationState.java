// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.WalkAnimationState: holds only what Haunted Hallows uses.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;
    /**
     * Speed is not capped at 1 here, unlike the real class.
     */
    public void m_267566_(float movementSpeed, float multiplier) { speed += (movementSpeed - speed) * multiplier; position += speed; }
    public float m_267731_() { return speed; }
}
