/*
 * Keeps a namespace string mirrored in a ContentDocument whose single root node carries the same
 * text, so callers can work through either form. setNamespaces rebuilds the document, setContent
 * replaces it and copies its text into the base value, and getNamespaces refreshes the base value
 * from the document on every read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.a.ContentDocument;
import com.belvovio.comparison.internal.system.array.a.ContentNode;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

class BorderStyleConverter extends NamespaceDeclarations {
    private ContentDocument content2;

    BorderStyleConverter(XmlReader reader) {
        super(reader);
        this.content2 = new ContentDocument();
        ContentNode node = this.content2.createNode();
        node.setText(super.getNamespaces());
        this.content2.setRoot(node);
    }

    /**
     * Leaves the document null, so getNamespaces returns the base value unchanged until one of the
     * setters is called.
     */
    BorderStyleConverter() {
    }

    public final ContentDocument getContent() {
        return this.content2;
    }

    public final void setContent(ContentDocument content) {
        this.content2 = content;
        super.setNamespaces(this.content2.getText());
    }

    // Keeps the base value in step with the document before returning it.
    @Override
    public String getNamespaces() {
        if (this.content2 != null) {
            super.setNamespaces(this.content2.getText());
        }
        return super.getNamespaces();
    }

    @Override
    public void setNamespaces(String namespaces) {
        this.content2 = new ContentDocument();
        ContentNode node = this.content2.createNode();
        node.setText(namespaces);
        this.content2.setRoot(node);
        super.setNamespaces(namespaces);
    }
}
