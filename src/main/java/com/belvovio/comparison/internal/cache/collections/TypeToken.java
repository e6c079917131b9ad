/*
 * Shared type tokens, each a distinct anonymous instance told apart only by object identity.
 */
package com.belvovio.comparison.internal.cache.collections;

public interface TypeToken<T> {
    TypeToken<?> objectType = new TypeToken() {
    };

    TypeToken<?> numberType = new TypeToken() {
    };

    TypeToken<?> comparableType = new TypeToken() {
    };

    TypeToken<String> stringType = new TypeToken<String>() {
    };
}
