package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.datatypes.SvgAnimatedPointList;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats the animated or the base value, as the context asks, with the formatter for its value type.
 */
public class PaintFormatter extends Formatter2<SvgAnimatedPointList> {

    @Override
    public String format(SvgAnimatedPointList animated, FormatContext context) {
        // The context picks the animated or the base point list. The formatter is found by the
        // declared value type rather than by the value's runtime class.
        return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (PointList) animated.getAnimVal() : (PointList) animated.getBaseVal());
    }
}
