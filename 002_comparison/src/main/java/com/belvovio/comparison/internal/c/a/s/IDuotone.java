package com.belvovio.comparison.internal.c.a.s;

/**
 * Duotone effect. Specifies a two-color effect to be applied to a drawingml object.
 */
public interface IDuotone
        extends IImageTransformOperation {
    /**
     * Gets Color which represents the first color used within the duotone effect.
     *
     * @return
     */
    IColorFormat getColor1();

    /**
     * Gets Color which represents the second color used within the duotone effect.
     *
     * @return
     */
    IColorFormat getColor2();
}
