/*
 * Formats an animated shape collection, writing its animated value when the context is animated
 * and its base value otherwise.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.datatypes.SvgAnimatedShapeCollection;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats the animated or the base value, as the context asks, with the formatter for its value type.
 */
public class TransformFormatter2 extends Formatter2<SvgAnimatedShapeCollection> {

    @Override
    public String format(SvgAnimatedShapeCollection animated, FormatContext context) {
        // The formatter comes from the attribute's declared value type. The chosen value is cast
        // to ShapeCollection2, so a value of any other class would fail the cast.
        return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (ShapeCollection2) animated.getAnimVal() : (ShapeCollection2) animated.getBaseVal());
    }
}
