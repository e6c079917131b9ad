/*
 * Builds a uniform scale with no translation. The factor is the parent context's style scale value
 * converted to pixels.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;

/**
 * Implements matrix resolver using uniform scale.
 */
public class UniformScaleResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        float scale = (float) context.getParent().getStyle().getScaleValue().convertTo(CssLength.PX);
        // The same factor fills both diagonal slots. For example, a scale value of 2px gives (2,
        // 0, 0, 2, 0, 0), and a value of 0 collapses every point to the origin.
        return new CadFormatReader(
            scale,
            0,
            0,
            scale,
            0,
            0);
    }
}
