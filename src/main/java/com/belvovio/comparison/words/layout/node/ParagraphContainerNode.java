/*
 * Base for layout nodes that hold paragraphs, exposing their ParagraphNode children through
 * getChildrenOfClass.
 */
package com.belvovio.comparison.words.layout.node;

import java.util.List;

/**
 * Word document container node for paragraphs
 */
public abstract class ParagraphContainerNode extends com.belvovio.comparison.words.layout.LayoutNode {
    public final List<ParagraphNode> getParagraphs() {
        return getChildrenOfClass(ParagraphNode.class);
    }
}
