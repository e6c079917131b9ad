package com.belvovio.comparison.internal.codec.options;

public class GraphicsHints {
    /**
     * The text rendering hint of the rendering result image
     **/
    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    /**
     * None of the three hints has a setter, so every instance keeps the values 0, 3 and 6.
     */
    private int textRenderingHint = 0;

    /**
     * The smoothing mode of the rendering result image
     **/
    public int getSmoothingMode() {
        return smoothingMode;
    }

    private int smoothingMode = 3;

    /**
     * The interpolation mode of the rendering result image
     **/
    public int getInterpolationMode() {
        return interpolationMode;
    }

    private int interpolationMode = 6;

    public GraphicsHints() {
    }
}
