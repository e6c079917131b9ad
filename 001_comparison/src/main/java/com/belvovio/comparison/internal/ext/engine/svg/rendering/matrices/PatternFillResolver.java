/*
 * Finds the pattern that matches the current element's id and builds the transform from that
 * pattern's view box to its pattern area. The pattern's x, y, width and height are converted to
 * points to form the destination rectangle, while the view box coordinates are used as plain
 * floats for the source. TransformFactory combines the two rectangles under the pattern's
 * preserve-aspect-ratio setting, and BitmapHelper turns the resulting matrix into the returned
 * CadFormatReader.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.StringUtils;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.svg.gradient.PatternRenderer;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.keys.PatternKey;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.LengthConverter;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.TransformFactory;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.bitmap.BitmapHelper;

/**
 * Implements matrix resolver from pattern bounds.
 */
public class PatternFillResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        // The element id is formatted as a fragment reference, so "p1" becomes "#p1". That
        // reference is then resolved against the element's owner document through the PatternKey
        // resource lookup. The result is cast to PatternRenderer.
        PatternRenderer pattern = (PatternRenderer) context.getElement().ownerDocument.getResources().lookup(PatternKey.class).find(
            StringUtils.format("#{0}", new Object[]{context.getElement().getId()}),
            context.getElement().ownerDocument);

        // This destination rectangle is in points, while the source view box below is passed
        // unconverted. The two rectangles are therefore in different units.
        Rect patternBounds = new Rect(
            (float) LengthConverter.toLength(pattern.getX()).convertTo(CssLength.PT),
            (float) LengthConverter.toLength(pattern.getY()).convertTo(CssLength.PT),
            (float) LengthConverter.toLength(pattern.getPatternWidth()).convertTo(CssLength.PT),
            (float) LengthConverter.toLength(pattern.getPatternHeight()).convertTo(CssLength.PT)
        );

        return BitmapHelper.toBitmap(TransformFactory.create(
            new Rect(
                LengthConverter.toFloat(pattern.getViewBox().getX()),
                LengthConverter.toFloat(pattern.getViewBox().getY()),
                LengthConverter.toFloat(pattern.getViewBox().getWidth()),
                LengthConverter.toFloat(pattern.getViewBox().getHeight())),
            patternBounds,
            pattern.getPreserveAspectRatio()).matrix);
    }
}
