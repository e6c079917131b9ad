package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Brush;
import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
/**
 * Represents a rectangular brush with a hatch style, a foreground color, and a background color. This class cannot be inherited.
 */
public final class HatchBrush extends Brush {
    /**
     * The color fields are final, so setters write into them through CloneTo instead of replacing
     * the references.
     */
    private final Color foregroundColor;
    private final Color backgroundColor;
    /**
     * Stored without any range check; it is 0 until it is set.
     */
    private int hatchStyle;


    public HatchBrush() {
        foregroundColor = new Color();
        backgroundColor = new Color();
    }


    /**
     * Gets the color of hatch lines drawn by this <see cref="HatchBrush" />
     */
    public Color getForegroundColor() {
        // Returns the field itself, so changes made to the result alter this brush.
        return foregroundColor;
    }

    public void setForegroundColor(Color value) {
        value.CloneTo(foregroundColor);
    }

    /**
     * Gets the color of spaces between hatch lines drawn by this <see cref="HatchBrush" />
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        value.CloneTo(backgroundColor);
    }

    /**
     * Gets the hatch style of this <see cref="HatchBrush" />
     */
    public int getHatchStyle() {
        return hatchStyle;
    }

    public void setHatchStyle(int value) {
        hatchStyle = value;
    }
}
