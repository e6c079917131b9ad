/*
 * Writes a relative arc segment in the same layout as the absolute arc: letter, radii, angle,
 * flags and end point. Numbers go through the Float formatter and flags through the Boolean
 * formatter.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats a relative arc segment as its letter followed by radii, angle, flags and end point.
 */
public class EllipseFormatter extends Formatter2<RelativeArcSegment> {

	@Override
	public String format(RelativeArcSegment segment, FormatContext context) {
		// The same pattern is used: the radii are joined by a comma, a space comes before the
		// angle and before each of the other groups, and the two flags share a comma. For example,
		// radii 2 and 3, angle 0 and end point 4,5 give the letter then "2,3 0 ", the flags, then
		// " 4,5".
		return StringUtils.format("{2}{3}{0}{4}{1}{5}{1}{6}{0}{7}{1}{8}{0}{9}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getR1()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getR2()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getAngle()), Formatters.getFormatter(TypeInfo.forType(Boolean.class)).formatValue(segment.isLargeArcFlag()), Formatters.getFormatter(TypeInfo.forType(Boolean.class)).formatValue(segment.isSweepFlag()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getY()));
	}
}
