/*
 * Writes an SVG number by unwrapping its value and handing it to the registered Float formatter.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.datatypes.SvgNumber;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Implements float formatter.
 */
public class FloatFormatter2 extends Formatter2<SvgNumber> {

	@Override
	public String format(SvgNumber number, FormatContext context) {
		// Delegating to the Float formatter keeps a standalone number written the same way as the
		// coordinates in path segments and matrices.
		return Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(number.getValue());
	}
}
