package com.belvovio.comparison.internal.c.a.h.rendering;

public class CssOptions implements Cloneable {
    /**
     * Specifies to use css media queries.
     */
    private int mediaType;

    /**
     * Specifies to use css media queries.
     */
    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int value) {
        mediaType = value;
    }

    /**
     * The media type starts at 0 unless it is set later.
     */
    public CssOptions() {
        setMediaType(0);
    }

    /**
     * Object.clone copies the fields, and mediaType is a plain int, so the clone shares no state
     * with this instance.
     */
    public CssOptions deepClone() {
        return (CssOptions) memberwiseClone();
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // we do support clone, so it really should never happen
            throw new IllegalStateException(e);
        }
    }
}
