/*
 * Renders a Position segment as its type letter followed by both its x and y joined by a comma,
 * each formatted by the Float formatter from Formatters.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class HorizontalLineSegmentFormatter extends Formatter2<Position> {
    @Override
    public String format(Position segment, FormatContext context) {
        // Both coordinates are written even though only one separator is used: for x=8, y=0 the
        // text is the letter followed directly by 8,0 in the Float formatter's form.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
