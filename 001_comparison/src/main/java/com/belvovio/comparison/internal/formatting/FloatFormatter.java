/*
 * Formats a Float using the shared CssConstants.DEFAULT_FORMAT pattern through FloatUtils; the
 * context is ignored.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.FloatUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.dom.CssConstants;

public class FloatFormatter extends Formatter2<Float> {
	
    @Override
    public String format( final Float input, final FormatContext context ) {
        // The Integer and Long formatters use the same DEFAULT_FORMAT constant, so numeric text of
        // all three types follows one pattern.
        return FloatUtils.format( input, CssConstants.DEFAULT_FORMAT );
    }
}
