/*
 * Formats a Long through LongUtils using the shared CssConstants.DEFAULT_FORMAT pattern; the
 * format context is not consulted.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.LongUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.dom.CssConstants;

public class LongFormatter
    extends Formatter2<Long>
{

    @Override
    public String format( final Long input, final FormatContext context )
    {
        // Shares DEFAULT_FORMAT with the Float and Integer formatters, keeping their numeric
        // output consistent.
        return LongUtils.format( input, CssConstants.DEFAULT_FORMAT );
    }

}
