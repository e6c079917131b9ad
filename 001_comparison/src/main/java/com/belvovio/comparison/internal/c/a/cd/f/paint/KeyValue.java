package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #74 — key/value pair of strings.
 */
public class KeyValue extends Shape {
    private String key;
    /**
     * Both strings are write-only here and default to null.
     */
    private String value;

    /**
     * Sets the key string.
     *
     * @param value the key to store.
     */
    public final void setKey(String value) {
        // The parameter is named value but is stored as the key.
        this.key = value;
    }

    /**
     * Sets the value string.
     *
     * @param value the value to store.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(74);
    }
}
