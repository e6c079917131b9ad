/*
 * Renders a Vertex segment as its type letter followed by its x and y joined by a comma, each
 * written by the Float formatter that Formatters returns.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class MoveToSegmentFormatter extends Formatter2<Vertex> {
    @Override
    public String format(Vertex segment, FormatContext context) {
        // The pattern puts the letter first and the comma between the numbers; for x=0, y=4 the
        // text is the letter followed directly by 0,4.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
