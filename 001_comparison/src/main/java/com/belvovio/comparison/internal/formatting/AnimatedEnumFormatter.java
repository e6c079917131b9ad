/*
 * Formats an animated length holder. It chooses the animated or base Length2 value according to
 * the format context, then delegates to the formatter looked up by the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedLengthObject;

public class AnimatedEnumFormatter
    extends Formatter2<SvgAnimatedLengthObject>
{

    @Override
    public String format( final SvgAnimatedLengthObject animated, final FormatContext context )
    {
        // Choosing between getAnimVal() and getBaseVal() happens before lookup, so both values go
        // through the same formatter. A stored value that is not a Length2 makes the cast throw,
        // and the caller's context is not forwarded.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (Length2) animated.getAnimVal() : (Length2) animated.getBaseVal() ) );
    }
}
