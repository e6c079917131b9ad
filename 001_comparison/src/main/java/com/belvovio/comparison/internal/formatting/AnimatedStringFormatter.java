/*
 * Formats an animated angle holder. It selects the animated or base AngleValue according to the
 * format context and delegates the text to the formatter found through the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;

public class AnimatedStringFormatter
    extends Formatter2<SvgAnimatedAngleObject>
{

    @Override
    public String format( final SvgAnimatedAngleObject animated, final FormatContext context )
    {
        // Both branches feed the same formatter, chosen by getTypeKey() rather than by the value's
        // class. A stored value that is not an AngleValue makes the cast throw, and the context is
        // not passed on.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (AngleValue) animated.getAnimVal() : (AngleValue) animated.getBaseVal() ) );
    }

}
