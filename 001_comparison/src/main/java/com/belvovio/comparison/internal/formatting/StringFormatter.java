/*
 * Formats an animated string attribute, writing its animated or its base value as the context
 * asks.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Implements string formatter.
 */
public class StringFormatter extends Formatter2<SvgAnimatedString> {

	@Override
	public String format(SvgAnimatedString animated, FormatContext context) {
		// The chosen value is cast to String and passed to the formatter registered for the
		// attribute's declared value type.
		return Formatters.getFormatter(animated.getValueType()).formatValue(context.isAnimated() ? (String) animated.getAnimVal() : (String) animated.getBaseVal());
	}
}
