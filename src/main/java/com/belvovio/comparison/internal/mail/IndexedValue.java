package com.belvovio.comparison.internal.mail;

/**
 * Base class for values that carry an offset.
 */
public abstract class IndexedValue {
    private final int offset;

    /**
     * Initializes a new instance of the {@link IndexedValue} class.
     *
     * @param offset the offset this value carries.
     */
    protected IndexedValue(int offset) {
        this.offset = offset;
    }

    /**
     * Gets the offset this value carries.
     */
    public final int getOffset()
    {
        return offset;
    }
}
