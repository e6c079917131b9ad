/*
 * Models a paragraph as a list of change nodes over a Paragraph and builds its text once from the
 * children, then caches it.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.Paragraph;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.model.nodes.SectionNode;

/**
 * Paragraph model
 */
public class ParagraphItem extends ChangeNodeList implements SectionNode {

    private String cachedText = null;

    /**
     * Create new paragraph
     */
    public ParagraphItem(final Paragraph data) {
        super(data);
    }

    @Override
    public String getText() {
        // Each child's text is preceded by a space, and a null text counts as empty. Children "a"
        // and null give " a ". The result is kept and never rebuilt.
        if (this.cachedText == null) {
            final StringBuilder builder = new StringBuilder();
            for (final ChangeNode child : this.listChildren(false)) {
                builder.append(" ");

                String text = child.getText();
                text = text == null ? "" : text;

                builder.append(text);
            }

            this.cachedText = builder.toString();
        }

        return this.cachedText;
    }
}
