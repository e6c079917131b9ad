/*
 * Holds a colour, exposed as the dimension style, and a scale. The scale can only be set through
 * the constructor because its setter is private, while the colour stays replaceable afterwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.Color2;

public class DimensionParams {
    private Color2 dim;

    public Color2 getDimStyle() {
        return dim;
    }

    public void setDimStyle(Color2 dim) {
        this.dim = dim;
    }

    private float scale;

    public float getScale() {
        return scale;
    }

    private void setScale(float value) {
        scale = value;
    }

    public DimensionParams(Color2 dimStyle, float scale) {
        setDimStyle(dimStyle);
        setScale(scale);
    }
}
