/*
 * Writes a matrix as its six components a, b, c, d, e and f, each through the registered Float
 * formatter.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.vendor.rendering.svg.dom.model.datatypes.Matrix;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats a matrix as its six components a to f, separated by commas.
 */
public class RectangleFormatter extends Formatter2<Matrix> {

	@Override
	public String format(Matrix matrix, FormatContext context) {
		// The separator is a fixed comma followed by a space; the context separator is not used.
		// If the components format as 1, 0, 0, 1, 10 and 20, the output is "1, 0, 0, 1, 10, 20".
		return StringUtils.format("{0}, {1}, {2}, {3}, {4}, {5}", Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getA()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getB()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getC()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getD()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getE()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(matrix.getF()));
	}
}
