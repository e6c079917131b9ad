/*
 * Models an unordered list element. Compact maps to whether the attribute is present, and type is
 * a string attribute that reads as empty when absent.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute

public class HTMLUListElement extends HTMLElement {
    public HTMLUListElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @DOMNameAttribute
    public boolean getCompact()
    {
        return this.hasAttribute("compact");
    }
    @DOMNameAttribute
    public void setCompact( boolean value)
    {
        // The flag adds the attribute when true and removes it when false.
        this.toggleAttribute("compact", value);
    }
    @DOMNameAttribute
    public String getType()
    {
        return this.getAttributeOrDefault("type", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setType( String value)
    {
        this.setAttribute("type", value);
    }
}
