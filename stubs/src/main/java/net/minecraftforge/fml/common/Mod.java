// Stand-in for Forge's net.minecraftforge.fml.common.Mod: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EventBusSubscriber {
        String modid() default "";
        Bus bus() default Bus.FORGE;
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
        public enum Bus {
            FORGE, MOD
        }
    }
}
