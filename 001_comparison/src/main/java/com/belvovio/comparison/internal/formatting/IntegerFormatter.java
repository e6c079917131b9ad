/*
 * Formats an Integer with IntegerUtils and the shared CssConstants.DEFAULT_FORMAT pattern; the
 * format context plays no part.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.IntegerUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.dom.CssConstants;

public class IntegerFormatter
    extends Formatter2<Integer>
{

    @Override
    public String format( final Integer input, final FormatContext context )
    {
        // The same DEFAULT_FORMAT constant is used by the Float and Long formatters, so changing
        // it changes all three.
        return IntegerUtils.format( input, CssConstants.DEFAULT_FORMAT );
    }

}
