/*
 * Holds a leaf node: a piece of text plus the change type the comparison gave it, which stays NONE
 * until a comparer sets it.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.text.model.TextNode;
import com.belvovio.comparison.result.ChangeType;

public class Run implements TextNode {
    private String text;
    private ChangeType changeType = ChangeType.NONE;

    public Run(String text) {
        setText(text);
    }

    public Run(Run run) {
        // The copy takes the text and change type directly and shares the same immutable String,
        // so later setText or setChangeType calls on either Run do not affect the other.
        text = run.text;
        changeType = run.changeType;
    }

    @Override
    public String getComponentType() {
        return "Run";
    }

    /**
     * Get text.
     */
    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(final String value) {
        this.text = value;
    }

    /**
     * Getting or setting a type of change for components.
     */
    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

}
