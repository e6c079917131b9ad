package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents fill format.
 */
public interface IFillFormat
        extends IFillParamSource {
    /**
     * Gets the fill type.
     *
     * @return
     */
    byte getFillType();

    /**
     * Sets the fill type.
     *
     * @param value
     */
    void setFillType(byte value);

    /**
     * Gets the fill color.
     *
     * @return
     */
    IColorFormat getSolidFillColor();

    /**
     * Gets the format of the gradient.
     *
     * @return
     */
    IGradientFormat getGradientFormat();

    /**
     * Gets the pattern fill.
     *
     * @return
     */
    IPatternFormat getPatternFormat();

    /**
     * Gets the picture fill properties.
     *
     * @return
     */
    IPictureFillFormat getPictureFillFormat();

    /**
     * Held as a byte, unlike the boolean in IFillFormatEffectiveData, so this format can carry
     * more than true or false.
     */
    byte getRotateWithShape();

    void setRotateWithShape(byte value);

    /**
     * Returns the resolved fill values, where rotate-with-shape is a plain boolean.
     */
    IFillFormatEffectiveData getEffective();
}
