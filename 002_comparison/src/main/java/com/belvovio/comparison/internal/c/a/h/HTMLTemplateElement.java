/*
 * Models a template element that keeps a document fragment of its own, separate from its children,
 * and exposes it through IDocumentFragmentElement.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.DocumentFragment;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

public class HTMLTemplateElement extends HTMLElement implements IDocumentFragmentElement {
    private DocumentFragment content;

    public HTMLTemplateElement(QualifiedName name, Document doc) {
        super(name, doc);
        // The fragment is created from the owner document at construction, and the setter is
        // private, so it is only assigned here.
        this.setContent(doc.createDocumentFragment());
    }

    @Override
    public DocumentFragment getContent()
    {
        return this.content;
    }

    private void setContent(DocumentFragment value)
    {
        this.content = value;
    }
}
