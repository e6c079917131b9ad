package com.belvovio.comparison.internal.c.a.s;

/**
 * <p>Factory for creating tab object.</p>
 */
public interface ITabFactory {
}
