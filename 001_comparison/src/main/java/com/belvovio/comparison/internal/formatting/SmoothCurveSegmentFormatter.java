/*
 * Renders a LineSegment as its type letter, then the pair (x2, y2), then the pair (x, y), each
 * coordinate written by the Float formatter from Formatters; x1 and y1 are left out.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class SmoothCurveSegmentFormatter extends Formatter2<LineSegment> {
    @Override
    public String format(LineSegment segment, FormatContext context) {
        // The comma {0} joins each pair and the space {1} separates the pairs, so x2=5, y2=6, x=7,
        // y=8 gives the letter then 5,6 7,8.
        return StringUtils.format("{2}{3}{0}{4}{1}{5}{0}{6}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX2()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY2()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
