/*
 * Immutable counter description made of an identifier, a list style and a separator, each returned
 * by an @Exposed getter.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class CssCounter extends EventDispatcher {
    private String identifier;
    private String listStyle;
    private String separator;

    public CssCounter(String identifier, String listStyle, String separator) {
        this.identifier = identifier;
        // A null list style falls back to "decimal"; identifier and separator are stored as given
        // and may stay null.
        this.listStyle = listStyle != null ? listStyle : "decimal";
        this.separator = separator;
    }

    @Exposed
    public String getIdentifier() {
        return this.identifier;
    }

    @Exposed
    public String getListStyle() {
        return this.listStyle;
    }

    @Exposed
    public String getSeparator() {
        return this.separator;
    }
}
