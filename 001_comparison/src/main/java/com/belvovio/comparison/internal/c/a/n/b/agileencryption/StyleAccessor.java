/*
 * Static helpers. getTickHash combines the clock's current ticks with 13 through MathUtil.combine,
 * and getCurrentStyle returns the style of the current StyleContext. The protected constructor
 * limits direct construction to subclasses and the package.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.runtime.Clock;
import com.belvovio.comparison.internal.c.a.n.core.runtime.Style;
import com.belvovio.comparison.internal.c.a.n.core.runtime.StyleContext;

public class StyleAccessor
{

    public static int getTickHash()
    {
        return MathUtil.combine(Clock.getInstance().getTicks(), 13);
    }

    public static Style getCurrentStyle()
    {
        return StyleContext.getCurrent().getStyle();
    }

    protected StyleAccessor()
    {
    }
}
