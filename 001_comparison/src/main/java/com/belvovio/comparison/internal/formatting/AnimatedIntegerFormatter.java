/*
 * Formats an animated holder whose values are Integers. The format context selects the animated or
 * base value, which is then delegated to the formatter found through the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;

public class AnimatedIntegerFormatter
    extends Formatter2<SvgAnimatedEnumObject>
{

    @Override
    public String format( final SvgAnimatedEnumObject animated, final FormatContext context )
    {
        // isAnimated() chooses getAnimVal(), otherwise getBaseVal(). The chosen value must be an
        // Integer or the cast throws, and the nested formatValue call is given the value alone,
        // without this context.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (Integer) animated.getAnimVal() : (Integer) animated.getBaseVal() ) );
    }

}
