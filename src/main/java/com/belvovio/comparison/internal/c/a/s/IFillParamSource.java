package com.belvovio.comparison.internal.c.a.s;

/**
 * Fill parameters source interface. Represents the source of the fill parameters.
 */
public interface IFillParamSource {
    // empty interface
}
