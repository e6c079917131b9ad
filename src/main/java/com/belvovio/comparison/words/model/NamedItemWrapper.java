/*
 * Wraps a node that must be a dl and reports, as its item name, the name FieldTypeConverter gives
 * for the node's Cp() value.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.dl;
import com.belvovio.comparison.internal.css.FieldTypeConverter;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.words.model.nodes.ClosingNode;

public class NamedItemWrapper extends ChangeNode implements ClosingNode {
    /**
     * Holds the same object passed to the superclass, typed as dl so getItemName can call Cp().
     */
    private final dl item;

    public NamedItemWrapper(Node node) {
        super(node);
        // The node must be a dl, or construction fails with ClassCastException.
        item = (dl) node;
    }

    @Override
    public String getItemName() {
        // Nothing is cached; the name is looked up again on every call.
        return FieldTypeConverter.getName(item.Cp());
    }
}
