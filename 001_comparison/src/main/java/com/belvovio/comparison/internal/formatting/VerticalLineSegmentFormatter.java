/*
 * Renders a YCoordinate segment as its type letter followed by its y value, written by the Float
 * formatter from Formatters; x is not included.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class VerticalLineSegmentFormatter extends Formatter2<YCoordinate> {
    @Override
    public String format(YCoordinate segment, FormatContext context) {
        // With {0} as the letter and {1} as the number, y=15 produces the letter immediately
        // followed by 15, with no separator.
        return StringUtils.format("{0}{1}", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
