package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryWriter;

/**
 * Record holding a single 32-bit integer value.
 */
public class IntValueRecord extends Record {
    /**
     * Stored int value.
     */
    private int value;

    /**
     * Initializes a new record.
     */
    public IntValueRecord() {
        getHeader().setType(61763);
    }

    /**
     * Read record body from the specified stream.
     *
     * @param reader Reader to use.
     */
    @Override
    protected void readBody(BinaryReader reader) {
        this.value = reader.readInt32();
    }

    /**
     * Write record body to the specified stream.
     *
     * @param writer Writer to use.
     */
    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(value);
    }

    /**
     * Returns length of body data.
     *
     * @return Length of body data.
     */
    @Override
    public int getBodySize() {
        return 4;
    }

    /**
     * Gets value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets value.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
