/*
 * Formats an animated float holder by selecting its animated or base value from the context and
 * passing that Float to the formatter registered for the holder's type key.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.external.graphics.svg.dom.model.datatypes.SvgAnimatedFloatObject;

/**
 * Animated values formatter.
 */
public class AnimatedFloatFormatter
    extends Formatter2<SvgAnimatedFloatObject>
{

    @Override
    public String format( final SvgAnimatedFloatObject animated, final FormatContext context )
    {
        // When isAnimated() is true the animated value is used; otherwise the base value is used.
        // A non-Float stored value fails the cast, and only the value, not the context, reaches
        // the nested formatter.
        return Formatters.getFormatter( animated.getTypeKey() ).formatValue( ( context.isAnimated() ? (Float) animated.getAnimVal() : (Float) animated.getBaseVal() ) );
    }

}
