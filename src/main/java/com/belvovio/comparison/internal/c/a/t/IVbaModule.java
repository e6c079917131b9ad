package com.belvovio.comparison.internal.c.a.t;

/**
 * A Visual Basic for Applications (VBA) module.
 */
public interface IVbaModule {
}
