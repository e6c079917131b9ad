/*
 * Backs the meta element's content, http-equiv, name and scheme properties with attributes of the
 * same names, each read as "" when absent.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLMetaElement extends HTMLElement {
    public HTMLMetaElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
    
    @DOMNameAttribute
    public String getContent() {
        // Content is returned as stored; nothing here interprets it according to name or
        // http-equiv.
        return this.getAttributeOrDefault("content", "");
    }
    
    @DOMNameAttribute
    public void setContent(final String name) {
        this.setAttribute("content", name);
    }
    
    @DOMNameAttribute
    public String getHttpEquiv() {
        // The hyphenated attribute name http-equiv maps to these HttpEquiv accessors, and the
        // value passes through as written.
        return this.getAttributeOrDefault("http-equiv", "");
    }
    
    @DOMNameAttribute
    public void setHttpEquiv(final String name) {
        this.setAttribute("http-equiv", name);
    }
    
    @DOMNameAttribute
    public String getName() {
        return this.getAttributeOrDefault("name", "");
    }
    
    @DOMNameAttribute
    public void setName(final String name) {
        this.setAttribute("name", name);
    }
    
    @DOMNameAttribute
    public String getScheme() {
        return this.getAttributeOrDefault("scheme", "");
    }
    
    @DOMNameAttribute
    public void setScheme(final String name) {
        this.setAttribute("scheme", name);
    }
}
