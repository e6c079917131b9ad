package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents effect style collection.
 */
public interface IEffectStyleCollection extends IGenericCollection<IEffectStyle> {
}
