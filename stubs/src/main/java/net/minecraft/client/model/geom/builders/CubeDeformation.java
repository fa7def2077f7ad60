// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeDeformation: holds only what Haunted Hallows uses.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);
    public final float grow;
    public CubeDeformation(float grow) { this.grow = grow; }
    public CubeDeformation m_171469_(float extra) { return new CubeDeformation(grow + extra); }
}
