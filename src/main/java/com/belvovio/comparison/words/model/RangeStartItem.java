package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.LineStartNode;

/**
 * Range marker node
 */
public class RangeStartItem extends ChangeNode implements com.belvovio.comparison.words.api.nodes.Numbering {

    private final LineStartNode source;

    private LineStartNode target;

    /**
     * Create range marker node
     *
     * @param data Range marker data
     */
    public RangeStartItem(final LineStartNode data) {
        super(data);
        this.source = data;
    }

    /**
     * Set target marker for current
     *
     * @param value Target marker
     */
    public void setTarget(final LineStartNode value) {
        this.target = value;
    }

    @Override
    public int getNumberingId() {
        // The id comes from the source marker.
        return this.source.getIndex();
    }

    @Override
    public void setNumberingId(final int value) {
        // Only the target marker changes, so the id read back stays the source's index. Without a
        // target the call does nothing.
        if (this.target != null) {
            this.target.setIndex(value);
        }
    }
}
