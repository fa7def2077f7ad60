// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfo: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
