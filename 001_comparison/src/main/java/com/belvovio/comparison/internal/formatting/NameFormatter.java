/*
 * Writes a close-path segment as its letter alone, because the segment carries no coordinates.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;

/**
 * Formats a close-path segment as its letter alone.
 */
public class NameFormatter extends Formatter2<ClosePathSegment> {

	@Override
	public String format(ClosePathSegment segment, FormatContext context) {
		// The context is not consulted, so the separator settings have no effect here.
		return segment.getPathSegTypeAsLetter();
	}
}
