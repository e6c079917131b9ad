/*
 * Node named after an entity, reporting node type 5 and using the interned name as its node name.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;

@Internal
@Exposed
public class EntityReference extends Node2 {
    private final String entityName;

    public EntityReference(String name, HtmlDocument document) {
        super(document);
        // The superclass constructor must run first, because it sets ownerDocument, whose name
        // table interns the name.
        entityName = ownerDocument.getNameTable().intern(name);
    }

    @Override
    public String getNodeName() {
        return entityName;
    }

    @Override
    public int getNodeType() {
        return 5;
    }
}
