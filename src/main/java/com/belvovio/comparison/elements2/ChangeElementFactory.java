/*
 * Builds fresh comparison nodes for changed content: an empty cell or a text portion, each tagged
 * with a change type. The three-argument createPortion also copies run styling from an existing
 * portion, so the new run carries that portion's formatting.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.presentation.StyleApplier;
import com.belvovio.comparison.result.ChangeType;

/**
 * Creates document components for displaying changes.
 */
public class ChangeElementFactory implements com.belvovio.comparison.elements2.model.ComparisonContext {
    @Override
    public final com.belvovio.comparison.elements2.model.nodes.TextBoxNode2 createEmpty(ChangeType changeType) {
        // Only the change type is set on the new cell; it gets no other content.
        com.belvovio.comparison.elements2.model.nodes.TextBoxNode2 textBox = new ComparisonCell();
        textBox.setChangeType(changeType);
        return textBox;
    }

    @Override
    public final com.belvovio.comparison.elements2.model.nodes.ChangeItem createPortion(ChangeType changeType, String text) {
        com.belvovio.comparison.elements2.model.nodes.ChangeItem node = new Portion();
        node.setText(text);
        node.setChangeType(changeType);
        return node;
    }

    @Override
    public final com.belvovio.comparison.elements2.model.nodes.ChangeItem createPortion(ChangeType changeType, String text, com.belvovio.comparison.elements2.model.nodes.ChangeItem basePortion) {
        com.belvovio.comparison.elements2.model.nodes.ChangeItem node = new Portion();
        node.setText(text);
        node.setChangeType(changeType);
        // StyleApplier copies run styles from basePortion's source onto the new node's source, so
        // basePortion must be non-null; text and change type are set beforehand and are not taken
        // from basePortion.
        StyleApplier formatter = new StyleApplier();
        formatter.applyRunStyles(node.getSource(), basePortion.getSource());
        return node;
    }
}
