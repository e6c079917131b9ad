/*
 * Wraps an ll element as a change node whose style starts as a PageSetupAdapter and whose text
 * joins the text of its children.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.words.adapters.PageSetupAdapter;
import com.belvovio.comparison.words.api.nodes.FormattableNode;
import com.belvovio.comparison.words.api.styles.FormatOptions;

/**
 * Paragraph node wrapper
 */
public class ParagraphNode extends ChangeNodeList implements FormattableNode {
    private FormatOptions format;
    private String cachedText;

    public ParagraphNode(ll element) {
        super(element);
        setStyle(new PageSetupAdapter(element));
    }

    @Override
    public final FormatOptions getWrappedNode() {
        return this.format;
    }

    @Override
    public final void setStyle(FormatOptions value) {
        this.format = value;
    }

    @Override
    public String getText() {
        if (this.cachedText == null) {
            StringBuilder sb = new StringBuilder();
            // Each child's text gets a leading space, so children "a" and "b" give " a b", and no
            // children give an empty string. The result is cached once and never rebuilt.
            for (com.belvovio.comparison.words.api.nodes.ChangeNode child : listChildren(false)) {
                sb.append(" ");
                sb.append(child.getText());
            }
            this.cachedText = sb.toString();
        }
        return this.cachedText;
    }
}
