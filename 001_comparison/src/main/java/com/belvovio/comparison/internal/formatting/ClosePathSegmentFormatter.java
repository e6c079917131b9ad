/*
 * Renders a Location segment as its type letter followed by its x and y joined by a comma, each
 * coordinate written by the Float formatter from Formatters.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class ClosePathSegmentFormatter extends Formatter2<Location> {
    @Override
    public String format(Location segment, FormatContext context) {
        // Only {0} is a separator here; for x=5, y=6 the text is the letter directly followed by
        // 5,6, with no space after the letter.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
