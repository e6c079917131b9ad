package com.belvovio.comparison.internal.css;

/**
 * An element bound to a Document2. duplicate carries only that document over, not any other state.
 */
public class DocumentElement extends ElementBase {
    private Document2 document;

    /**
     * Creates a new instance.
     *
     * @param document The document this element belongs to.
     */
    DocumentElement(Document2 document) {
        this.document = document;
    }

    /**
     * Creates a new instance.
     */
    DocumentElement() {
    }

    /**
     * Creates an element with the specified name and prefix.
     */
    public ElementNode createElement(String prefix, String localname) {
        return super.create(prefix, localname);
    }

    /**
     * Returns a new element bound to the same document.
     */
    @Override
    final ElementBase duplicate() {
        // The new element shares the same document reference.
        return new DocumentElement(document);
    }

    final void setDocument(Document2 value) {
        document = value;
    }
}
