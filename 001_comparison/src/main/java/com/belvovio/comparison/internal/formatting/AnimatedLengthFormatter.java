/*
 * Formats an animated length-list holder. It picks the animated or base LengthList as the context
 * requires and lets the formatter registered under the holder's type key produce the text.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedLengthListObject;

public class AnimatedLengthFormatter
    extends Formatter2<SvgAnimatedLengthListObject>
{

    @Override
    public String format( final SvgAnimatedLengthListObject animated, final FormatContext context )
    {
        // The selection happens before the formatter lookup, so the base and animated lists share
        // one formatter. A stored value that is not a LengthList makes the cast throw, and the
        // context is not passed through.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (LengthList) animated.getAnimVal() : (LengthList) animated.getBaseVal() ) );
    }

}
