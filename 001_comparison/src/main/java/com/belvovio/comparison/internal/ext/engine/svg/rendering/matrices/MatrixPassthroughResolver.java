/*
 * Returns the matrix already held by the style as it is. No offsets, bounds or unit conversions
 * are applied here, so the result depends entirely on that style value.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;

/**
 * Implements matrix resolver returning the style's own matrix.
 */
public class MatrixPassthroughResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        return context.getStyle().getMatrix();
    }
}
