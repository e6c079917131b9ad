/*
 * Renders a Rectangle2 segment as path text: its type letter, then the point (x1, y1) and the
 * point (x, y), each coordinate written by the Float formatter that Formatters returns.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class ArcSegmentFormatter extends Formatter2<Rectangle2> {
    @Override
    public String format(Rectangle2 segment, FormatContext context) {
        // Argument {0} is the comma and {1} the space, so the order is letter, x1, comma, y1,
        // space, x, comma, y, with nothing between letter and x1. For x1=1, y1=2, x=3, y=4 this
        // gives the letter then 1,2 3,4 in the Float formatter's form.
        return StringUtils.format("{2}{3}{0}{4}{1}{5}{0}{6}", ',', " ", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX1()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY1()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
