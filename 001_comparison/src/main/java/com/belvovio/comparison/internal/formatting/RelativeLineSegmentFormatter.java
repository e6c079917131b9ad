/*
 * Renders a Scale2 segment as its type letter followed by its x and y joined by a comma, each
 * coordinate formatted by the Float formatter from Formatters.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class RelativeLineSegmentFormatter extends Formatter2<Scale2> {
    @Override
    public String format(Scale2 segment, FormatContext context) {
        // The letter is written first with no space, then x, comma, y; for x=3, y=9 the text is
        // the letter followed by 3,9.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
