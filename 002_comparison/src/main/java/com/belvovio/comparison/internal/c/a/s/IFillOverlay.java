package com.belvovio.comparison.internal.c.a.s;

/**
 * Fill overlay effect. Specifies how an additional color will be overlaid on top of the shape.
 */
public interface IFillOverlay
        extends IImageTransformOperation {
    /**
     * Gets blend mode for the fill overlay effect.
     *
     * @return
     */
    int getBlend();

    /**
     * Sets blend mode for the fill overlay effect.
     *
     * @param value
     */
    void setBlend(int value);

    /**
     * Gets fill format of the entire overlay effect.
     *
     * @return
     */
    IFillFormat getFillFormat();
}
