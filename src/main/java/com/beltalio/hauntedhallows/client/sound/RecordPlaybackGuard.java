/*
 * Wraps a per-channel operation so that a stop action runs right after it once cancel has been
 * called, even if the operation throws.
 */
package com.beltalio.hauntedhallows.client.sound;

import java.util.function.Consumer;

public final class RecordPlaybackGuard {
    /**
     * Volatile so a cancel from another thread is seen by wrapped consumers; once set it is never
     * cleared.
     */
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public <T> Consumer<T> wrap(Consumer<T> operation, Consumer<T> stop) {
        return channel -> {
            try {
                operation.accept(channel);
            } finally {
                // The check runs after the operation, so a cancel that arrives during the
                // operation still stops that channel.
                if (cancelled) {
                    stop.accept(channel);
                }
            }
        };
    }
}
