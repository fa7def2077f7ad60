// Stand-in for Mixin's org.spongepowered.asm.mixin.gen.Accessor: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin.gen;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Accessor {
    String value();
}
