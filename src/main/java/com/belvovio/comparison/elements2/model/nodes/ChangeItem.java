package com.belvovio.comparison.elements2.model.nodes;

/**
 * A text portion of a paragraph.
 */
public abstract class ChangeItem extends ChangeGroup {
    public abstract String getText();

    public abstract void setText(String value);
}
