/*
 * Stores CSS text for a CssNodeBase node in one field: the setter keeps the string as given and
 * the getter returns it unchanged, so no parsing or validation happens here; ImageStyle builds on
 * it.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom2;

import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeBase;

@Internal
@Exposed
public class CssTextHolder extends CssNodeBase {

    /**
     * Gets the CSS text.
     */
    @Override
    public String getCSSText() {
        return cssText;
    }

    /**
     * Sets the CSS text.
     */
    @Override
    public void setCSSText(String value) {
        cssText = value;
    }

    private String cssText;
}
