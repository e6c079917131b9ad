package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #102 — attachment with name, label, binary data, flags, and mode.
 */
public class Attachment extends Shape {
    /**
     * Only flags can be read back here; name, label, data and mode are write-only in this class.
     */
    private String name;
    private String label;
    private byte[] data;
    /**
     * Both flags and mode default to 0 until they are set.
     */
    private byte flags;
    private byte mode;

    /**
     * Sets the attachment name.
     *
     * @param value the attachment name.
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Sets the attachment label.
     *
     * @param value the attachment label.
     */
    public final void setLabel(String value) {
        this.label = value;
    }

    /**
     * Sets the attachment binary payload.
     *
     * @param value the raw attachment content.
     */
    public final void setData(byte[] value) {
        // Keeps the caller's array rather than a copy, so later writes to that array show through
        // here.
        this.data = value;
    }

    /**
     * Gets the attachment flags byte.
     *
     * @return the flags byte.
     */
    public final byte getFlags() {
        return flags;
    }

    /**
     * Sets the attachment flags byte.
     *
     * @param value the flags to store.
     */
    public final void setFlags(byte value) {
        this.flags = value;
    }

    /**
     * Sets the attachment mode.
     *
     * @param value the mode byte.
     */
    public final void setMode(byte value) {
        this.mode = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(102);
    }
}
