/*
 * Maps a unit square onto layout bounds. Width and height become the two scale values, and the
 * bounds' x and y become the translation.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.LengthConverter;

/**
 * Implements matrix resolver using layout bounds.
 */
public class LayoutBoundsResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        // The bounds come from the owner of the parent context, not the current element. For
        // example, bounds 100 wide and 50 high at (10, 5) give (100, 0, 0, 50, 10, 5).
        LayoutBounds bounds = context.getParent().getOwner().getLayout().getBounds();
        return new CadFormatReader(
            bounds.getWidth(),
            0,
            0,
            bounds.getHeight(),
            LengthConverter.toFloat(bounds.getX()),
            LengthConverter.toFloat(bounds.getY()));
    }
}
