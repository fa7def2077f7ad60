// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends org.spongepowered.asm.mixin.injection.callback.CallbackInfo {
}
