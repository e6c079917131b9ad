package com.belvovio.comparison.internal.layout5;

/**
 * Byte-typed slot map with one default entry.
 */
class ByteProperty extends TypedSlotMap<Byte> {
    /**
     * Creates the map and stores the default entry.
     */
    public ByteProperty() {
        super(ExtendedRecord.class);
        this.putValue(ValueTypeCodes.INTEGER_CODE_ONE.getCode(), -1);
    }
}
