/*
 * Writes a cubic curve segment as path text: its letter, then the first control point, the second
 * control point and the end point. Each coordinate goes through the registered Float formatter.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats a cubic curve segment as its letter followed by both control points and the end point.
 */
public class BoxFormatter extends Formatter2<CubicCurveSegment> {

	@Override
	public String format(CubicCurveSegment segment, FormatContext context) {
		// Argument 0 is the comma, 1 the space and 2 the letter; 3 to 8 are the coordinates. If
		// they format as 1 to 6, the output is the letter followed by "1,2 3,4 5,6", with no space
		// after the letter. The context is ignored.
		return StringUtils.format("{2}{3}{0}{4}{1}{5}{0}{6}{1}{7}{0}{8}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getX1()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getY1()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getX2()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getY2()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getY()));
	}
}
