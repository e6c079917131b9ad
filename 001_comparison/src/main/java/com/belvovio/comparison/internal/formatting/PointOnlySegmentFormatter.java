/*
 * Renders an XCoordinate segment as its type letter followed by its x value, written by the Float
 * formatter from Formatters; no y value and no separator appear.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class PointOnlySegmentFormatter extends Formatter2<XCoordinate> {
    @Override
    public String format(XCoordinate segment, FormatContext context) {
        // In this pattern {0} is the letter itself, so for x=7 the text is the letter immediately
        // followed by 7 in the Float formatter's form.
        return StringUtils.format("{0}{1}", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()));
    }
}
