/*
 * Formats an animated number-list holder. It reads either its animated or its base NumberList,
 * depending on the format context, and delegates to the formatter keyed by the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedNumberListObject;

public class AnimatedListFormatter
    extends Formatter2<SvgAnimatedNumberListObject>
{

    @Override
    public String format( final SvgAnimatedNumberListObject animated, final FormatContext context )
    {
        // isAnimated() selects getAnimVal(); otherwise getBaseVal() is used. A value that is not a
        // NumberList makes the cast throw, and the nested formatter sees only the list, never this
        // call's context.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (NumberList) animated.getAnimVal() : (NumberList) animated.getBaseVal() ) );
    }

}
