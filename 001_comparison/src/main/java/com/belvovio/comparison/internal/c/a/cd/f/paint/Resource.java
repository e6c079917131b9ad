package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #106 — named resource with a binary payload.
 */
public class Resource extends Shape {
    private String title;
    /**
     * Both fields are write-only here and stay null until set.
     */
    private byte[] payload;

    /**
     * Sets the resource title.
     *
     * @param value the title to store.
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Sets the binary payload of this resource.
     *
     * @param value the raw resource bytes.
     */
    public final void setPayload(byte[] value) {
        // Shares the caller's array, so changes made to it after this call are visible in this
        // resource.
        this.payload = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(106);
    }
}
