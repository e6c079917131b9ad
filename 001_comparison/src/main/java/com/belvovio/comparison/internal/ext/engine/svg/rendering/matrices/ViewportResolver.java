/*
 * Maps an element's animated view box onto a viewport rectangle built from the style. The style's
 * offsets give the viewport's x and y. Its width and height come from the style or, when the style
 * has none, from the nearest ancestor context that sets them. TransformFactory builds the mapping
 * under the element's animated preserve-aspect-ratio setting, and BitmapHelper converts the result
 * to the returned CadFormatReader.
 */
package com.belvovio.comparison.internal.ext.engine.svg.rendering.matrices;

import com.belvovio.comparison.internal.ext.engine.svg.dom.elements.TransformableElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.compat.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.context.StyleContext;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.resolvers.MatrixResolver;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.LengthConverter;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.paths.TransformFactory;
import com.belvovio.comparison.internal.ext.engine.svg.rendering.bitmap.BitmapHelper;

/**
 * Implements matrix resolver using viewport.
 */
public class ViewportResolver implements MatrixResolver {
    @Override
    public CadFormatReader resolve(StyleContext context) {
        TransformableElement element = (TransformableElement) context.getElement();
        // The viewport's position and size are all in points, while the view box values below are
        // passed unconverted.
        Rect viewport = new Rect(
            (float) context.getStyle().getOffsetX().convertTo(CssLength.PT),
            (float) context.getStyle().getOffsetY().convertTo(CssLength.PT),
            resolveWidth(context),
            resolveHeight(context));

        return BitmapHelper.toBitmap(TransformFactory.create(
            new Rect(
                LengthConverter.toFloat(element.getViewBox().getAnimVal().getX()),
                LengthConverter.toFloat(element.getViewBox().getAnimVal().getY()),
                LengthConverter.toFloat(element.getViewBox().getAnimVal().getWidth()),
                LengthConverter.toFloat(element.getViewBox().getAnimVal().getHeight())),
            viewport,
            element.getPreserveAspectRatio().getAnimVal()).matrix);
    }

    // falls back to the parent context when no width is set
    private float resolveWidth(StyleContext context) {
        // Walks up through getParent() until it reaches a context whose width property is not
        // null. A width of 0 still counts as set, because only null triggers the fallback. For
        // example, an element with no width whose parent sets 300pt resolves to 300.
        return context.getStyle().getWidthProperty() != null
            ? (float) context.getStyle().getWidthProperty().convertTo(CssLength.PT)
            : resolveWidth(context.getParent());
    }

    // falls back to the parent context when no height is set
    private float resolveHeight(StyleContext context) {
        // Height is resolved separately from width, so the two can come from different ancestors.
        // For example, the width can come from the element itself while the height comes from its
        // grandparent.
        return context.getStyle().getHeightProperty() != null
            ? (float) context.getStyle().getHeightProperty().convertTo(CssLength.PT)
            : resolveHeight(context.getParent());
    }
}
