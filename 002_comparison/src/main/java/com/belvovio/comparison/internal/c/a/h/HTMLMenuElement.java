/*
 * Gives a menu element a boolean compact property backed by its compact attribute.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLMenuElement extends HTMLElement {
    @DOMNameAttribute
    public boolean getCompact() {
        // A missing attribute reads as false.
        return this.getAttributeOrDefault("compact", false);
    }
    
    @DOMNameAttribute
    public void setCompact(final boolean value) {
        this.setAttribute("compact", value);
    }
}
