// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: holds only what Haunted Hallows uses.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // client and server share this process, so every dist is current
        toRun.get().run();
    }
}
