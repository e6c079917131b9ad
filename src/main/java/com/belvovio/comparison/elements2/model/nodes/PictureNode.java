package com.belvovio.comparison.elements2.model.nodes;

/**
 * A shape shown as an image: a picture or a control.
 */
public abstract class PictureNode extends ChildNode {
    public abstract byte[] getImageData();
}
