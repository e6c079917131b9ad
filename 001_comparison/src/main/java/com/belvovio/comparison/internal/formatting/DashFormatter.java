package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats the animated or the base value, as the context asks, with the formatter for its value type.
 */
public class DashFormatter extends Formatter2<SvgAnimatedTransformList> {

    @Override
    public String format(SvgAnimatedTransformList animated, FormatContext context) {
        // The context decides between the animated and the base value. Both are cast to
        // TransformCollection, and formatting goes to the formatter for the declared value type,
        // not the runtime class.
        return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (TransformCollection) animated.getAnimVal() : (TransformCollection) animated.getBaseVal());
    }
}
