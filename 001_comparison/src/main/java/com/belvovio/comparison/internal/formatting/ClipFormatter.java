/*
 * Formats a preserve-aspect-ratio attribute. The context decides whether its animated or its base
 * value is written.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats the animated or the base value, as the context asks, with the formatter for its value type.
 */
public class ClipFormatter extends Formatter2<SvgAnimatedPreserveAspectRatio> {

    @Override
    public String format(SvgAnimatedPreserveAspectRatio animated, FormatContext context) {
        // The formatter is looked up from the attribute's declared value type, not from the
        // runtime class of the chosen value. The chosen value is cast to PreserveAspectRatio
        // before it is formatted.
        return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (PreserveAspectRatio) animated.getAnimVal() : (PreserveAspectRatio) animated.getBaseVal());
    }
}
