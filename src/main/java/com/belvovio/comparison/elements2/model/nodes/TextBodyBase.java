package com.belvovio.comparison.elements2.model.nodes;

import com.belvovio.comparison.internal.shapes.SlideTextFrame;

import java.util.List;

/**
 * The text body of a shape, cell or smart art node.
 */
public abstract class TextBodyBase {
    public abstract String getText();

    public abstract List<ParagraphNode> getParagraphs();

    public abstract SlideTextFrame getTextFrame();
}
