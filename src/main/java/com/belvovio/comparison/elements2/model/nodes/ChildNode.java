package com.belvovio.comparison.elements2.model.nodes;

/**
 * A shape placed on a slide.
 */
public abstract class ChildNode extends ChangeGroup {
    public abstract float getX();

    public abstract float getY();

    public abstract float getWidth();

    public abstract float getHeight();
}
