/*
 * Formats an animated boolean holder as text. It picks either the animated value or the base value
 * and delegates the text to the formatter registered under the holder's own type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedBooleanObject;

public class AnimatedBooleanFormatter
    extends Formatter2<SvgAnimatedBooleanObject>
{

    @Override
    public String format( final SvgAnimatedBooleanObject animated, final FormatContext context )
    {
        // The context decides the source: isAnimated() selects getAnimVal(), otherwise
        // getBaseVal(). The cast throws ClassCastException when the chosen value is not a Boolean,
        // and the nested formatter receives only the value, not this context.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (Boolean) animated.getAnimVal() : (Boolean) animated.getBaseVal() ) );
    }

}
