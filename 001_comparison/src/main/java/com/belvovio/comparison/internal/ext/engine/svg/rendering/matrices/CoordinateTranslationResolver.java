/*
 * Builds a pure translation for a styled element. The first four values are the identity (1, 0, 0,
 * 1), and the last two are the style's X and Y offsets converted to points. For example, offsets
 * of 10pt and 20pt give (1, 0, 0, 1, 10, 20).
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;

/**
 * Implements matrix resolver using coordinate translation.
 */
public class CoordinateTranslationResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        return new CadFormatReader(
            1,
            0,
            0,
            1,
            (float) context.getStyle().getOffsetX().convertTo(CssLength.PT),
            (float) context.getStyle().getOffsetY().convertTo(CssLength.PT));
    }
}
