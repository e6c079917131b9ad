package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Blend;
import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.internal.ar.a;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class LinearGradientBrush extends LinearGradientBrushBase {
    /**
     * Final fields, filled through CloneTo by the constructor and the setters; the getters return
     * these same instances.
     */
    private final Color startColor;
    private final Color endColor;
    private Blend blend;

    /// <summary>
    /// Represents an <see cref="LinearGradientBrush"/> that is filled with a gradient.
    /// For filling brushes with multiple-color gradients, see <see cref="LinearMulticolorGradientBrush"/>
    /// </summary>
    public LinearGradientBrush() {
        startColor = new Color();
        endColor = new Color();

        // The fields must exist before CloneTo can fill them, and the default gradient runs from
        // black to white.
        Color.getBlack().CloneTo(startColor);
        Color.getWhite().CloneTo(endColor);
        blend = a.a();
    }

    /**
     * Gets or sets the starting color of the gradient.
     */
    public Color getStartColor() {
        return startColor;
    }

    public void setStartColor(Color value) {
        value.CloneTo(startColor);
    }

    /**
     * Gets or sets the ending color of the gradient.
     */
    public Color getEndColor() {
        return endColor;
    }

    public void setEndColor(Color value) {
        value.CloneTo(endColor);
    }

    /**
     * Gets or sets a <see cref="Blend"/> that specifies positions and factors that define a custom falloff for the gradient.
     */
    public Blend getBlend() {
        return blend;
    }

    public void setBlend(Blend value) {
        // If this call throws, the current blend is kept.
        a.a(value, "value");
        blend = value;
    }
}
