// Stand-in for Mojang's logging's com.mojang.logging.LogUtils: holds only what Haunted Hallows uses.
package com.mojang.logging;

public final class LogUtils {
}
