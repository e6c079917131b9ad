package com.belvovio.comparison.internal.layout5;

final class ProgressTracker {
    /**
     * Gets the text.
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Sets the text.
     */
    public final void setText(String value) {
        this.text = value;
    }

    private String text;
}
