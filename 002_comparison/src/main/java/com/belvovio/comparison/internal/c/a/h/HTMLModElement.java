/*
 * Reads and writes the cite and datetime attributes as plain strings, with "" for a missing
 * attribute.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLModElement extends HTMLElement {
    public HTMLModElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
    
    @DOMNameAttribute
    public String getCite() {
        // cite is returned as stored, not resolved to an absolute URL.
        return this.getAttributeOrDefault("cite", "");
    }
    
    @DOMNameAttribute
    public void setCite(final String name) {
        this.setAttribute("cite", name);
    }
    
    @DOMNameAttribute
    public String getDateTime() {
        // The datetime value is raw text; nothing here parses or checks it as a date.
        return this.getAttributeOrDefault("datetime", "");
    }
    
    @DOMNameAttribute
    public void setDateTime(final String name) {
        this.setAttribute("datetime", name);
    }
}
