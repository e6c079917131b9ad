/*
 * Formats an animated long holder. The format context decides whether the animated or base Long is
 * used, and that value is handed to the formatter registered for the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedLongObject;

public class AnimatedLongFormatter
    extends Formatter2<SvgAnimatedLongObject>
{

    @Override
    public String format( final SvgAnimatedLongObject animated, final FormatContext context )
    {
        // getAnimVal() is read only when isAnimated() is true, and getBaseVal() is read otherwise.
        // A non-Long value fails the cast, and the context is not forwarded to the nested
        // formatter.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (Long) animated.getAnimVal() : (Long) animated.getBaseVal() ) );
    }

}
