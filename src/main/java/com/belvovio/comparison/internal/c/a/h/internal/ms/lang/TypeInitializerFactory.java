package com.belvovio.comparison.internal.c.a.h.internal.ms.lang;

/**
 * Factory creating instances of a type.
 *
 * @param <T>
 *         type of instance to be created.
 */
public interface TypeInitializerFactory<T> {
	/**
	 * Creates a new instance.
	 *
	 * @return new instance.
	 */
	T createInstance();
}
