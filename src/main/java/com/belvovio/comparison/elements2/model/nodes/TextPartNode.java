package com.belvovio.comparison.elements2.model.nodes;

import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

/**
 * A comment on a slide.
 */
public abstract class TextPartNode extends ChangeGroup {
    private final Deque<String> savedTexts = new ArrayDeque<String>();

    public abstract String getText();

    public abstract void setText(String value);

    public abstract String getInitials();

    public abstract Date getDate();

    public abstract Point2D.Float getPosition();

    /**
     * Building a result appends a status to the text, so the text is kept with the state.
     */
    @Override
    public void saveState() {
        super.saveState();
        savedTexts.push(getText());
    }

    @Override
    public void restoreState() {
        super.restoreState();
        setText(savedTexts.pop());
    }
}
