/*
 * Formats a Point2 as its x and y coordinates joined by a comma. Each coordinate is produced by
 * the formatter registered for Float.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;

public class PointFormatter
    extends Formatter2<Point2>
{

    @Override
    public String format( final Point2 input, final FormatContext context )
    {
        // The comma is passed as argument {0} and placed between {1} (x) and {2} (y), with no
        // spaces. For example, if the Float formatter renders 1.5 and 2 as "1.5" and "2", the
        // result is "1.5,2".
        return StringUtils.format( "{1}{0}{2}", ',',
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getX() ),
            Formatters.getFormatter( TypeKey.forType( Float.class ) ).formatValue( input.getY() )
        );
    }

}
