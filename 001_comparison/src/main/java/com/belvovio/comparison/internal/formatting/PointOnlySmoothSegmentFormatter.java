/*
 * Renders an XOffset segment as its type letter followed only by its x value, which is written by
 * the Float formatter taken from Formatters.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.external.engine.markup.system.format.FormatContext;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatter2;
import com.belvovio.comparison.internal.external.engine.markup.system.format.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.external.engine.markup.system.runtime.base.StringUtils;

public class PointOnlySmoothSegmentFormatter extends Formatter2<XOffset> {
    @Override
    public String format(XOffset segment, FormatContext context) {
        // No separator is passed: {0} is the letter and {1} the number, so x=12 yields the letter
        // directly followed by 12.
        return StringUtils.format("{0}{1}", segment.getPathSegTypeAsLetter(), Formatters.getFormatter(TypeKey.forType(Float.class)).formatValue(segment.getX()));
    }
}
