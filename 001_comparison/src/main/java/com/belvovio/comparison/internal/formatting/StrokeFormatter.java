package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats the animated or the base value, as the context asks, with the formatter for its value type.
 */
public class StrokeFormatter extends Formatter2<SvgAnimatedRect> {

    @Override
    public String format(SvgAnimatedRect animated, FormatContext context) {
        // Writes the animated rectangle when the context is animated, otherwise the base one. Both
        // must be Rect instances, and the formatter is the one registered for the declared value
        // type.
        return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (Rect) animated.getAnimVal() : (Rect) animated.getBaseVal());
    }
}
