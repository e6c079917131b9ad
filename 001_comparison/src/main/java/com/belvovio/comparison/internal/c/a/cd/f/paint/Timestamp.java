package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #73 — holds a timestamp value.
 */
public class Timestamp extends Shape {
    /**
     * Defaults to 0 until setTime is called.
     */
    private long time;

    /**
     * Gets the timestamp value.
     *
     * @return the timestamp.
     */
    public final long getTime() {
        return time;
    }

    /**
     * Sets the timestamp value.
     *
     * @param value the timestamp to store.
     */
    public final void setTime(long value) {
        // Any long is stored as given, with no range check.
        this.time = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(73);
    }
}
