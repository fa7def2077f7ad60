// Stand-in for Mixin's org.spongepowered.asm.mixin.Mixin: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin;

/**
 * Real Mixin keeps this at CLASS retention.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Mixin {
    Class<?>[] value();
}
