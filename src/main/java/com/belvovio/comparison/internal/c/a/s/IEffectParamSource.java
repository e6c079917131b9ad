package com.belvovio.comparison.internal.c.a.s;

/**
 * Effects parameters source interface
 */
public interface IEffectParamSource {
    // empty interface
}
