/*
 * Builds the mapping from an element's animated view box to a viewport placed at the origin. Width
 * and height are resolved in pixels to form the destination rectangle, and TransformFactory maps
 * the view box onto it under the animated preserve-aspect-ratio setting. Two matrix entries are
 * then cleared before BitmapHelper converts the matrix into the returned CadFormatReader.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.dom.elements.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.colors.AffineMatrix;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.LengthConverter;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.TransformFactory;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.bitmap.BitmapHelper;

/**
 * Implements matrix resolver from bounds.
 */
public class ScaledBoundsResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        LayoutItem svg = (LayoutItem) context.getElement();

        // Width and height are resolved with the context and the property name, then converted to
        // pixels. This differs from the neighbouring resolvers, which work in points.
        float width = (float) LengthConverter.toLength(svg.getWidthLength().getAnimVal(), context, "width").convertTo(CssLength.PX);
        float height = (float) LengthConverter.toLength(svg.getHeightLength().getAnimVal(), context, "height").convertTo(CssLength.PX);

        // Build matrix to scale
        Rect destinationRect = new Rect(0, 0, width, height);

        AffineMatrix matrix = TransformFactory.create(svg.getViewBox().getAnimVal(), destinationRect, svg.getPreserveAspectRatio().getAnimVal()).matrix;
        // m12 and m13 are set to zero after the factory runs, so whatever it placed in those two
        // entries never reaches the result.
        matrix.m12(0);
        matrix.m13(0);
        return BitmapHelper.toBitmap(matrix);
    }
}
