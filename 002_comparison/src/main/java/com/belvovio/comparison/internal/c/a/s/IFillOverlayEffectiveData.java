package com.belvovio.comparison.internal.c.a.s;

/**
 * Fill overlay effective data
 */
public interface IFillOverlayEffectiveData {
    /**
     * Blend mode
     */
    int getBlend();

    /**
     * Fill format
     */
    IFillFormatEffectiveData getFillFormat();
}
