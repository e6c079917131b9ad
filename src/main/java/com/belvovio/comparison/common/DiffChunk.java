package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;

/**
 * Single difference marking: length of text and its difference marking.
 */
public class DiffChunk {
    private final ChangeType type;

    /**
     * Text of the chunk
     */
    private String value;

    private final int length;

    /**
     * Creates a chunk of the given change type
     */
    public DiffChunk(final ChangeType action, final String value) {
        // Length 0 is a placeholder; the constructor below always uses the value's length.
        this(action, 0, value);
    }

    /**
     * Creates a chunk of the given change type; the length is always taken from the value
     */
    public DiffChunk(final ChangeType action, final int length, final String value) {
        this.type = action;

        // A null value throws NullPointerException here. A wrong length is only traced, and the
        // value's length wins.
        if (length != value.length()) {
            ComparisonLogger.trace("86e16efcf51b - length is different from value.length");
        }
        this.length = value.length();
        setValue(value);
    }

    public final ChangeType getType() {
        return type;
    }

    public final int getLength() {
        return length;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Length is not updated, so after a call it may no longer match the value.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("{0} {1} {2}", type, length, value);
    }

}
