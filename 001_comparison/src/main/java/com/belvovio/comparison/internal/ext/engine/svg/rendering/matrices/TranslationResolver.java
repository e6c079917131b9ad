/*
 * Produces a translation-only transform from the style's X and Y offsets. Both offsets are
 * converted to points, and the leading slots hold the identity (1, 0, 0, 1).
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;

/**
 * Implements matrix resolver using translation only.
 */
public class TranslationResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        // When both offsets are 0, the result is the plain identity (1, 0, 0, 1, 0, 0).
        return new CadFormatReader(
            1,
            0,
            0,
            1,
            (float) context.getStyle().getOffsetX().convertTo(CssLength.PT),
            (float) context.getStyle().getOffsetY().convertTo(CssLength.PT));
    }
}
