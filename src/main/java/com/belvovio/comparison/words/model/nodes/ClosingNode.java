package com.belvovio.comparison.words.model.nodes;

import com.belvovio.comparison.words.api.nodes.ChangeNode;

/**
 * The end of a field.
 */
public interface ClosingNode extends ChangeNode {
    /**
     * Gets the name of the field type.
     */
    String getItemName();
}
