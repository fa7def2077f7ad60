// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelLayers: holds only what Haunted Hallows uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171265_ = main("bat"), f_171271_ = main("book"), f_171136_ = main("drowned"),
        f_171139_ = layer("drowned", "outer"), f_171142_ = main("enderman"), f_171146_ = main("evoker"), f_171188_ = main("husk"),
        f_171191_ = main("illusioner"), f_171206_ = main("piglin"), f_171207_ = main("piglin_brute"), f_171161_ = main("pillager"),
        f_171162_ = main("player"), f_171164_ = layer("player", "inner_armor"), f_171165_ = layer("player", "outer_armor"),
        f_171210_ = main("villager"), f_171211_ = main("vindicator"), f_171212_ = main("wandering_trader"), f_171213_ = main("witch"),
        f_171221_ = main("wolf"), f_171223_ = main("zombie"), f_171228_ = main("zombie_villager"), f_171231_ = main("zombified_piglin");
    private static ModelLayerLocation main(String model) { return layer(model, "main"); }
    private static ModelLayerLocation layer(String model, String layer) { return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer); }
}
