// Stand-in for Forge's net.minecraftforge.fml.common.Mod: holds only what Haunted Hallows uses.
package net.minecraftforge.fml.common;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mod {
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    public @interface EventBusSubscriber {
        public enum Bus {
            ;
        }
    }
}
