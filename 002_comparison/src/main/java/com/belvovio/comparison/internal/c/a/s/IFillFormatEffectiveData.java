package com.belvovio.comparison.internal.c.a.s;

/**
 * Fill format effective data interface
 */
public interface IFillFormatEffectiveData
        extends IFillParamSource {
    /**
     * Fill type
     */
    byte getFillType();

    /**
     * Gradient format
     */
    IGradientFormatEffectiveData getGradientFormat();

    /**
     * Pattern format
     */
    IPatternFormatEffectiveData getPatternFormat();

    /**
     * Picture fill format
     */
    IPictureFillFormatEffectiveData getPictureFillFormat();

    /**
     * RotateWithShape
     */
    boolean getRotateWithShape();
}
