/*
 * Base for wrappers of a CssValue whose text form is that value's CSS text.
 */
package com.belvovio.comparison.internal.css.value2;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public abstract class AbstractCssValue {
    private CssValue cssValue;


    @Override
    public String toString() {
        // Throws NullPointerException while the held CssValue is null.
        return getCssValue().getCSSText();
    }

    public CssValue getCssValue()
    {
        return this.cssValue;
    }
}
