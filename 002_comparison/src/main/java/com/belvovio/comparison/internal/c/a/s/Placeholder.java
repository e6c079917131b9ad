/*
 * Holds the values that describe a placeholder: orientation, size and type as bytes, a long index,
 * and a custom-prompt flag kept in its own PromptInfo object. Public getters serve the interface.
 * Package-level members let same-package code build, renumber and copy placeholders.
 */
package com.belvovio.comparison.internal.c.a.s;

public class Placeholder implements IPlaceholder {
    private byte orientation;
    private byte size;
    private byte type;
    private long index;
    /**
     * Created with the object and never replaced, so the prompt flag set by the constructor or by
     * copyFrom always lands in this same instance.
     */
    private PromptInfo promptInfo = new PromptInfo();

    @Override
    public byte getOrientation() {
        return orientation;
    }

    @Override
    public byte getSize() {
        return size;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public long getIndex() {
        return index;
    }

    long readIndex() {
        return index;
    }

    void setIndex(long value) {
        index = value;
    }

    boolean hasCustomPrompt() {
        return getPromptInfo().isCustomPrompt();
    }

    Placeholder(byte placeholderOrientation, byte placeholderSize, byte placeholderType, long placeholderIndex, boolean hasCustomPrompt) {
        type = placeholderType;
        size = placeholderSize;
        orientation = placeholderOrientation;
        index = placeholderIndex;
        getPromptInfo().setCustomPrompt(hasCustomPrompt);
    }

    PromptInfo getPromptInfo() {
        return promptInfo;
    }

    Placeholder() {
    }

    /**
     * Copies values, not the source's PromptInfo object. This placeholder keeps its own instance
     * and only takes over the custom-prompt flag.
     */
    void copyFrom(Placeholder placeholder) {
        this.index = placeholder.index;
        this.size = placeholder.size;
        this.type = placeholder.type;
        this.orientation = placeholder.orientation;
        getPromptInfo().setCustomPrompt(placeholder.hasCustomPrompt());
    }

}
