// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.At: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin.injection;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface At {
    String value();
}
