/*
 * Renders a Translation segment as its type letter followed by its x and y joined by a comma, both
 * coordinates written by the Float formatter that Formatters returns.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class RelativeMoveSegmentFormatter extends Formatter2<Translation> {
    @Override
    public String format(Translation segment, FormatContext context) {
        // Placeholder {1} is the letter and {0} the comma between the numbers; for x=1, y=1 the
        // output is the letter followed directly by 1,1.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
