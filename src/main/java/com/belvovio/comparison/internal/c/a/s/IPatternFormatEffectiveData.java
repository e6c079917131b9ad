/*
 * Getter-only pattern data that exposes just the byte pattern style, without colors.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPatternFormatEffectiveData {
    byte getPatternStyle();
}
