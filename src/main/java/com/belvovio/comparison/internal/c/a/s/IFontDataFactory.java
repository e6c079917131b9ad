package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents factory for font data.
 */
public interface IFontDataFactory {
    // empty interface
}
