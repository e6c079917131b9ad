/*
 * Represents a paragraph whose text is a prefix, taken from the node at construction, followed by
 * the text of each child node in order. The node's FootnoteFormat is stored as the style and
 * returned as the wrapped node.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.Footnote;
import com.belvovio.comparison.internal.css.fy;
import com.belvovio.comparison.words.api.styles.FormatOptions;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.model.nodes.FootnoteNode;
import com.belvovio.comparison.words.adapters.FootnoteFormat;

import java.util.List;

/**
 * The Paragraph class represents Word document paragraphs.
 */
public class Paragraph extends ChangeNodeList implements FootnoteNode {
    private FormatOptions owner;
    private String prefix;
    private String cachedText;

    /**
     * Prefix and style are set before any getText call can happen, because the first call to
     * getText fixes the cached text.
     */
    public Paragraph(Footnote node) {
        super(node);
        this.setPrefix(fy.getName(node.vHE()));
        setStyle(new FootnoteFormat(node));
    }

    /**
     * The prefix of the string.
     *
     * @return the value
     */
    public final String getPrefix() {
        return prefix;
    }
    public final void setPrefix(String value) {
        prefix = value;
    }

    /**
     * The internal node.
     *
     * @return the value
     */
    @Override
    public FormatOptions getWrappedNode() {
        return this.owner;
    }

    @Override
    public void setStyle(FormatOptions value) {
        this.owner = value;
    }

    @Override
    public String getText() {
        // The text is built once and then cached, so later changes to the children or the prefix
        // do not show up. A null prefix is appended as the four characters null.
        if (cachedText == null) {
            StringBuilder builder = new StringBuilder();
            List<ChangeNode> changes = listChildren(false);
            builder.append(this.getPrefix());
            for (ChangeNode c : changes) {
                builder.append(c.getText());
            }
            cachedText = builder.toString();
        }
        return cachedText;
    }
}
