/*
 * Represents a title element with no members of its own beyond construction through HTMLElement.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

public class HTMLTitleElement extends HTMLElement {
    public HTMLTitleElement(QualifiedName name, Document doc) {
        super(name, doc);
    }
}
