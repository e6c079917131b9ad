/*
 * Abstract typed store whose keys carry both the value type T and the container key type K, so
 * reads and writes stay type-checked.
 */
package com.belvovio.comparison.internal.c.a.t;

abstract class IContainer<K> {
    abstract <T> T getValue2(ContainerKey<T, K, ?> key);

    abstract <T> void setValue(ContainerKey<T, K, ?> key, T value);
}
