/*
 * Maps a section layout node to the type-7 ancestor of its first paragraph's format node, or
 * returns null when that format is null.
 */
package com.belvovio.comparison.words.layout.node;

import com.belvovio.comparison.internal.css.DocNode;

/**
 * Word document section node(page)
 */
public class SectionNode extends ParagraphContainerNode {
    @Override
    public DocNode getSourceNode() {
        if (getParagraphs().get(0) == null)
            return null;

        return getParagraphs().get(0).getParagraphFormat() != null ? getParagraphs().get(0).getParagraphFormat().getAncestor(7) : null;
    }
}
