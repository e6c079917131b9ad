/*
 * Renders an Anchor segment as its type letter followed by x and y joined by a comma, each
 * coordinate written by the Float formatter from Formatters.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class LineToSegmentFormatter extends Formatter2<Anchor> {
    @Override
    public String format(Anchor segment, FormatContext context) {
        // Here {0} is the comma and {1} the letter; for x=10, y=20 the result is the letter
        // immediately followed by 10,20, with no space.
        return StringUtils.format("{1}{2}{0}{3}", ',', segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getY()));
    }
}
