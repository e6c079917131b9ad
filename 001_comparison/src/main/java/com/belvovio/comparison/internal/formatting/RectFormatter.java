/*
 * Formats a Rect as four space-separated numbers in the order x, y, width, height. Each number is
 * produced by the formatter registered for Float.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;

public class RectFormatter
    extends Formatter2<Rect>
{

    @Override
    public String format( final Rect input, final FormatContext context )
    {
        // Argument {0} is the single-space separator, reused between each pair of the four values.
        // For instance, a rect at (0, 10) sized 100 by 50 gives "0 10 100 50", provided the Float
        // formatter renders those values that way. There is no trailing separator.
        return StringUtils.format( "{1}{0}{2}{0}{3}{0}{4}", " ",
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getX() ),
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getY() ),
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getWidth() ),
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getHeight() )
        );
    }

}
