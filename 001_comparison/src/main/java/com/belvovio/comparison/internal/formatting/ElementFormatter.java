/*
 * Writes an arc segment as path text: its letter, both radii, the rotation angle, the two flags
 * and the end point. Numbers use the Float formatter and flags use the Boolean formatter.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.reflection.TypeInfo;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatters;

/**
 * Formats an arc segment as its letter followed by radii, angle, flags and end point.
 */
public class ElementFormatter extends Formatter2<ArcSegment> {

	@Override
	public String format(ArcSegment segment, FormatContext context) {
		// Argument 0 is the comma, 1 the space and 2 the letter; 3 to 9 are R1, R2, angle,
		// large-arc flag, sweep flag, X and Y. With radii 5, angle 30 and end point 10,20, the
		// output is the letter then "5,5 30 " and the two flags joined by a comma, then " 10,20".
		return StringUtils.format("{2}{3}{0}{4}{1}{5}{1}{6}{0}{7}{1}{8}{0}{9}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getR1()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getR2()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getAngle()), Formatters.getFormatter(TypeInfo.forType(Boolean.class)).formatValue(segment.isLargeArcFlag()), Formatters.getFormatter(TypeInfo.forType(Boolean.class)).formatValue(segment.isSweepFlag()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeInfo.forType(Float.class)).formatValue(segment.getY()));
	}
}
