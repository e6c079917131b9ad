package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.Blend;
import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.GraphicsPath;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.ar.a;
import com.belvovio.comparison.internal.c.a.i.internal.ji.g;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;

@SerializableAttribute()
public final class PathGradientBrush extends PathGradientBrushBase {

    private final List<Color> surroundColors;
    private final Color centerColor;
    private Blend blend;

    /**
     * Initializes a new instance of the <see cref="PathGradientBrush"/> class using the specified points.
     *
     * @param points An array of points that define the gradient path.
     */
    public PathGradientBrush(PointF[] points) {
        super(points);
        surroundColors = new List<Color>();
        // The surround list starts with a single white entry, never empty.
        surroundColors.addItem(Color.getWhite());
        centerColor = Color.getWhite();
        blend = a.a();
    }

    /**
     * Initializes a new instance of the <see cref="PathGradientBrush"/> class using the specified <see cref="GraphicsPath"/> object.
     *
     * @param path A <see cref="GraphicsPath"/> object that defines the gradient path.
     */
    public PathGradientBrush(GraphicsPath path) {
        super(path);
        surroundColors = new List<Color>();
        surroundColors.addItem(Color.getWhite());
        centerColor = Color.getWhite();
        blend = a.a();
    }

    /**
     * Gets or sets the color at the center of the path gradient.
     */
    public Color getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(Color value) {
        value.CloneTo(centerColor);
    }

    public Color[] getSurroundColors() {
        return surroundColors.toArray(new Color[0]);
    }

    public void setSurroundColors(Color[] value) {
        // Null is rejected before clear, so a failed call leaves the current colors in place.
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            // Replaces the existing colors rather than appending to them.
            surroundColors.clear();
            surroundColors.addRange(g.a(value));
        }
    }

    public Blend getBlend() {
        return blend;
    }

    public void setBlend(Blend value) {
        // If this call throws, the current blend is kept.
        a.a(value, "value");
        blend = value;
    }
}
