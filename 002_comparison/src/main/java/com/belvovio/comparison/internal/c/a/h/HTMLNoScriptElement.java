/*
 * Adds no properties of its own; it only passes the qualified name and owning document to
 * HTMLElement.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

public class HTMLNoScriptElement extends HTMLElement
{
    public HTMLNoScriptElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
}
