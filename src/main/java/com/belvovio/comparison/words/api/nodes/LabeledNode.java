package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.words.Labeled;

/**
 * Node interface containing a label.
 *
 */
public interface LabeledNode extends ChangeNode, Labeled {
    /**
     * Redeclared so the node API exposes the label inherited from Labeled.
     */
    @Override
    String getLabel();
}
