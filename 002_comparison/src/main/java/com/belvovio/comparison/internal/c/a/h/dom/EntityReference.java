package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * An implementation of the EntityReference interface.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class EntityReference extends Node {

    private final String name;

    public EntityReference(String name, Document document) {
        super(document);
        // The name is kept as returned by the document's name table, not as passed in.
        this.name = nodeDocument.getNameTable().add(name);
    }

    /**
     * Returns the name of the entity.
     *
     */
    @Override
    public String getNodeName() {
        return name;
    }

    /**
     * Returns the node type.
     *
     */
    @Override
    public int getNodeType() {
        // 5 is the DOM entity-reference node type.
        return 5;
    }


}
