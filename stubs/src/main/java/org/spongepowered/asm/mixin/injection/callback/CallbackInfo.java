// Stand-in for Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfo: holds only what Haunted Hallows uses.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;
    public CallbackInfo(String name, boolean cancellable) { this.name = name; this.cancellable = cancellable; }
    public void cancel() {
        // Mixin throws its CancellationException here; this stub throws IllegalStateException.
        if (!cancellable) throw new IllegalStateException(name + " is not cancellable");
        cancelled = true;
    }
    public boolean isCancelled() { return cancelled; }
}
