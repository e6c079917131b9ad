package com.belvovio.comparison.internal.layout5;

/**
 * Contains a state of processing options.
 */
public final class OptionsState {
    /**
     * Initializes a new instance of the {@code OptionsState} class.
     */
    OptionsState() {
        setSources(new DocumentContext[0]);
    }

    /**
     * The sources of a merged shape.
     */
    private DocumentContext[] sources;

    /**
     * Sets the sources of a merged shape.
     */
    final void setSources(DocumentContext[] value) {
        sources = value;
    }

    /**
     * Gets or sets offsets of merging blocks from the first shape.
     */
    private int startOffset;

    /**
     * Sets the start offset.
     */
    final void setStartOffset(int value) {
        startOffset = value;
    }

    /**
     * Gets or sets a state of merging transactions of a merged shape: hidden or not.
     */
    private boolean hidden;

    /**
     * Sets the hidden state.
     */
    final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * The locked flag.
     */
    private boolean locked;

    /**
     * Sets the locked flag.
     */
    final void setLocked(boolean value) {
        locked = value;
    }

    /**
     * The end offset.
     */
    private int endOffset;

    /**
     * Sets the end offset.
     */
    final void setEndOffset(int value) {
        endOffset = value;
    }

    /**
     * The expanded flag.
     */
    private boolean expanded;

    /**
     * Sets the expanded flag.
     */
    final void setExpanded(boolean value) {
        expanded = value;
    }


}
