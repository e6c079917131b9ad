/*
 * Exposes a map element's name attribute and a collection of the AREA elements it contains.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLMapElement extends HTMLElement {
    public HTMLMapElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
    
    @DOMNameAttribute
    public HTMLCollection getAreas() {
        // Each call builds a new FilteredCollection rooted at this element that keeps only nodes
        // with the tag name AREA.
        return new FilteredCollection(this, new TagNameFilter("AREA"));
    }
    
    @DOMNameAttribute
    public String getName() {
        // Returns "" when the map has no name attribute.
        return this.getAttributeOrDefault("name", "");
    }
    
    @DOMNameAttribute
    public void setName(final String name) {
        this.setAttribute("name", name);
    }
}
