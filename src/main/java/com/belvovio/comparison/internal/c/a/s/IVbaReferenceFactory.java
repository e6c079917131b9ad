package com.belvovio.comparison.internal.c.a.s;

/**
 * <p>Factory for creating VBA reference objects.</p>
 */
public interface IVbaReferenceFactory {
}
