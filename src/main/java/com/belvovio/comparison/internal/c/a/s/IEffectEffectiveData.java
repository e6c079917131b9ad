package com.belvovio.comparison.internal.c.a.s;

/**
 * This class represents base interface for all the effects father
 */
public interface IEffectEffectiveData {
}
