package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.common.mail.util.streams.BitReader;

/**
 * Duration record.
 */
public final class DurationRecord extends ConversionOptions2 {
    /**
     * Stored value, 1440 times the value returned by {@link #getValue()}.
     */
    private long durationRaw;

    /**
     * Flag bits.
     */
    private int flagBits;

    /**
     * Creates a new instance.
     */
    public DurationRecord() {
        setColumnIndex(8202);
    }

    /**
     * Gets the stored value multiplied by 1440.
     *
     * @return Scaled stored value.
     */
    @Override
    int kind() {
        return 1440 * (int) durationRaw;
    }

    /**
     * Gets the value, the stored value divided by 1440.
     *
     * @return Value.
     */
    @Override
    public long getValue() {
        long value = (durationRaw & 0xffffffffL) / 1440L;
        return value;
    }

    /**
     * Sets the value; it is stored multiplied by 1440.
     *
     * @param value Value.
     */
    @Override
    public void setValue(long value) {
        durationRaw = (value & 0xffffffffL) * 1440L;
    }

    /**
     * Gets the format flags.
     *
     * @return Format flags.
     */
    public final int getFlagBits() {
        return flagBits;
    }

    /**
     * Reads data for the record from the specified stream.
     *
     * @param reader Bit reader.
     */
    @Override
    void read(BitReader reader) {
        if (getDepth() == 0) {
            return;
        }

        if (getDepth() == 1) {
            flagBits = reader.readByte() & 0xFF;
            reader.readBytes(3);
            return;
        }

    }

    /**
     * Creates a format record from this record.
     *
     * @return Format record.
     */
    @Override
    NumberingDefinition createRecord() {
        String type = (getDepth() == 1) ? NumberingDefinition.KIND_WITH_FLAGS : NumberingDefinition.KIND_DEFAULT;

        NumberingDefinition record = new NumberingDefinition(type, (int) (getTimestamp() & 0xffffffffL));
        record.setValue((int) (getValue() & 0xffffffffL));

        if (getDepth() == 1) {
            if ((flagBits & 1) > 0) {
                record.getFormats().add(SymbolFormat.MASK_1);
            }
            if ((flagBits & 2) > 0) {
                record.getFormats().add(SymbolFormat.MASK_2);
            }
            if ((flagBits & 4) > 0) {
                record.getFormats().add(SymbolFormat.MASK_4);
            }
            if ((flagBits & 8) > 0) {
                record.getFormats().add(SymbolFormat.MASK_8);
            }
            if ((flagBits & 16) > 0) {
                record.getFormats().add(SymbolFormat.MASK_16);
            }
            if ((flagBits & 32) > 0) {
                record.getFormats().add(SymbolFormat.MASK_32);
            }
            if ((flagBits & 64) > 0) {
                record.getFormats().add(SymbolFormat.MASK_64);
            }
        }

        return record;
    }
}
