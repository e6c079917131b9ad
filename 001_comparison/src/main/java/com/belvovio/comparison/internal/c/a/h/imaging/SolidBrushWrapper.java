package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.foundation.colors.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.ColorConverter;
import com.belvovio.comparison.internal.core.engine.html.foundation.xml.LayoutRenderer;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.ColorProvider;

/**
 * Wrapper for solid brush.
 */
public class SolidBrushWrapper extends LayoutRenderer<com.belvovio.comparison.internal.core.engine.html.foundation.colors.TopologyRasterizer> implements ColorProvider {
    /**
     * Initializes a new instance of the {@link SolidBrushWrapper}
     * class.
     *
     * @param brush The brush.
     */
    public SolidBrushWrapper(TopologyRasterizer brush) {
        super(brush);
    }

    /**
     * @return The fill color.
     */
    @Override
    public ArgbColor getFillColor() {
        // Reads the wrapped rasterizer's color when called and converts it to ArgbColor.
        return ColorConverter.toArgbColor(getWrappedObject().getColor());
    }

    /**
     * Gets the type of the brush.
     *
     * @return The brush type.
     */
    @Override
    public int getType() {
        // Type code 0 marks a solid brush. Image brushes report 1 and linear gradients report 2,
        // so these codes must not collide.
        return 0;
    }
}
