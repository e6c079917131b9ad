package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Brush;
import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public final class SolidBrush extends Brush {
    private final Color color;

    public SolidBrush() {
        this.color = new Color();
    }

    public SolidBrush(Color color) {
        // The field is final and there is no setter, so only writes to the instance from getColor
        // can change it.
        this.color = new Color();
        color.CloneTo(this.color);
    }

    /**
     * Gets a <see cref="Color"/> structure that represents the color of this <see cref="SolidBrush"/>
     */
    public Color getColor() {
        return this.color;
    }
}
