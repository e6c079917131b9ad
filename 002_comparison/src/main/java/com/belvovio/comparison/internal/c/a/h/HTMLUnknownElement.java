/*
 * Represents an element whose tag matches no specific class. It carries only what HTMLElement
 * provides and is built from a qualified name and owning document.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute

public class HTMLUnknownElement extends HTMLElement {
    public HTMLUnknownElement(QualifiedName name, Document doc) {
        super(name, doc);
    }
}
