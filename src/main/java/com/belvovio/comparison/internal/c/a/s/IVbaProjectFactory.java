package com.belvovio.comparison.internal.c.a.s;

/**
 * <p>Factory for creating IVbaProject objects.</p>
 */
public interface IVbaProjectFactory {
}
