package com.belvovio.comparison.elements2.model.nodes;

/**
 * An auto shape with a text body.
 */
public abstract class TextBoxNode extends ChildNode implements TextFrameNode {
    public abstract String getShapeType();
}
