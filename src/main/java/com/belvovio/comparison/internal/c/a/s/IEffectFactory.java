package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents an effect factory.
 */
public interface IEffectFactory {
    // empty interface
}
