package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.core.engine.html.dom.dispatch.DomEventListener;
import com.belvovio.comparison.internal.core.engine.html.handlers.HandlerFactory;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Factory for creating DOM nodes and events.
 */
public abstract class BaseNodeFactory extends EventDispatcher implements DocumentFactory, HandlerFactory {

    // Specifies the document the factory is based on.
    private final DomDocument document;

    /**
     * The document is fixed for the factory's lifetime and supplies context to the nodes it
     * creates.
     */
    public BaseNodeFactory(DomDocument document) {
        this.document = document;
    }

    protected DomDocument getDocument() {
        return document;
    }

    /**
     * Creates a new document type node with the given values.
     *
     * @param qualifiedName The qualified name.
     * @param publicId      The public id.
     * @param systemId      The system id.
     * @return The resulting node.
     */
    @Override
    public DocumentTypeNode createAttributeNS(String qualifiedName, String publicId, String systemId) {
        // Builds a DocumentTypeNode from the three strings. Its context always comes from the
        // factory's document.
        return new DocumentTypeNode(qualifiedName, publicId, systemId, null, this.document.getDocumentContext());
    }

    // Creates a new xml element node
    @Override
    public XmlElement2 createElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        // The base factory uses one element class for every name. Subclasses pick classes by name.
        return new XmlElement2(qualifiedName, ownerDocument);
    }

    // Creates a new attribute node
    @Override
    public AttrImpl createAttributeNode(QualifiedName name, HtmlDocument ownerDocument) {
        return new AttrImpl(name, ownerDocument);
    }

    // Creates a listener that ignores all events
    @Override
    public DomEventListener createListener(EventNode target, ScriptValue value) {
        // The default listener discards every event, and the script value is not used.
        // HtmlElementFactory overrides this to run scripts.
        return new NoOpListener();
    }

    private static class NoOpListener implements DomEventListener {
        @Override
        public void handleEvent(DomEvent ev) {
        }
    }

}
