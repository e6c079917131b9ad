/*
 * Renders a RelativeCubicCurveSegment as its type letter followed by three coordinate pairs: (x1,
 * y1), then (x2, y2), then the point (x, y). Each value goes through the Float formatter that
 * Formatters returns.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class CubicCurveSegmentFormatter extends Formatter2<RelativeCubicCurveSegment> {
    @Override
    public String format(RelativeCubicCurveSegment segment, FormatContext context) {
        // {0} is the comma inside each pair and {1} the space between pairs, so the order is
        // letter, x1,y1, space, x2,y2, space, x,y. For x1=1, y1=2, x2=3, y2=4, x=5, y=6 the text
        // is the letter then 1,2 3,4 5,6.
        return StringUtils.format("{2}{3}{0}{4}{1}{5}{0}{6}{1}{7}{0}{8}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX1()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY1()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX2()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY2()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
