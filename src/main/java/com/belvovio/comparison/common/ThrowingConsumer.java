package com.belvovio.comparison.common;

/**
 * A {@link java.util.function.Consumer} that is allowed to throw a checked
 * exception.
 */
@FunctionalInterface
public interface ThrowingConsumer<T, E extends Exception> {
    /**
     * E lets a lambda throw one checked exception type, which the caller then declares.
     */
    void accept(T value) throws E;
}
