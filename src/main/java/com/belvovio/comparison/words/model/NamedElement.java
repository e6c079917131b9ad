/*
 * Exposes a wrapped node as a text record whose item name comes from FieldTypeConverter applied to
 * the node's Cp value.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.FieldTypeConverter;
import com.belvovio.comparison.internal.css.en;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.words.model.nodes.TextRecordData;

/**
 * Wraps a document node and exposes the name of its type.
 */
public class NamedElement extends ChangeNode implements TextRecordData {

    private final en item;

    public NamedElement(Node node) {
        super(node);
        // The node must be an en; any other Node type throws ClassCastException here.
        item = (en) node;
    }

    public String getItemName() {
        return FieldTypeConverter.getName(item.Cp());
    }
}
