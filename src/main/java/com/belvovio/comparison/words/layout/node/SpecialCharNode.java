package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.words.layout.LayoutNode;

import java.util.Locale;

public class SpecialCharNode extends LayoutNode {
    private String text;

    /**
     * Creates a new instance of this class.
     */
    public SpecialCharNode() {
    }

    /**
     * Creates a new instance of this class.
     *
     * @param text Char node text.
     */
    public SpecialCharNode(String text) {
        // With this constructor, text is never null, so TEXT and SYMBOL kinds return a string.
        this.text = text != null ? text : StringUtil.EMPTY;
    }

    /**
     * Gets the kind of special character.
     */
    public final String getKind() {
        return this.kind;
    }

    /**
     * Character text.
     */
    @Override
    public String getText() {
        // Kind is compared case-insensitively. TAB, PARAGRAPH and SPACES give fixed characters,
        // e.g. PARAGRAPH gives "\r". Any other kind gives an empty string.
        switch (kind.toUpperCase(Locale.ROOT)) {
            case "TAB":
                return "\t";
            case "PARAGRAPH":
                return "\r";
            case "TEXT":
            case "SYMBOL":
                return text;
            case "SPACES":
                return " ";
        }
        return StringUtil.EMPTY;
    }

    /**
     * Source document node.
     */
    @Override
    public DocNode getSourceNode() {
        return sourceNode;
    }
}
