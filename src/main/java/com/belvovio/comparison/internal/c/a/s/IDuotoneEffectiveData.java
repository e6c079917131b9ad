package com.belvovio.comparison.internal.c.a.s;

/**
 * Duotone effect. Specifies a two-color effect to be applied to the image.
 */
public interface IDuotoneEffectiveData {
}
