// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult: holds only what Haunted Hallows uses.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R result;
    private final String error;
    private DataResult(R result, String error) { this.result = result; this.error = error; }
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    static <R> DataResult<R> of(Supplier<R> body) { try { return success(body.get()); } catch (RuntimeException e) { return new DataResult<>(null, String.valueOf(e.getMessage())); } }
    public Optional<R> result() { return error == null ? Optional.ofNullable(result) : Optional.empty(); }
    /**
     * Gives the message string; DataFixerUpper's error() gives a PartialResult, whose message()
     * holds it.
     */
    public Optional<String> error() { return Optional.ofNullable(error); }
}
