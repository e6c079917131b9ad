package com.belvovio.comparison.elements2.model.nodes;

import java.util.List;

/**
 * A slide: its shapes, and the comments placed on it.
 */
public abstract class GroupShape extends ChangeGroup {
    private double slideWidth;
    private double slideHeight;

    public abstract List<ChildNode> getShapes();

    public abstract List<TextPartNode> getComments();

    public abstract void setComments(List<TextPartNode> value);

    public abstract int getPageCount();

    public double getSlideWidth() {
        return slideWidth;
    }

    public void setSlideWidth(double value) {
        slideWidth = value;
    }

    public double getSlideHeight() {
        return slideHeight;
    }

    public void setSlideHeight(double value) {
        slideHeight = value;
    }
}
