package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.errors.ParseException2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.imaging3.ByteConverter;

/**
 * <summary>
 * Brightness and Contrast resource.
 * </summary>
 */
public class BrightnessResource extends ByteRecord {

    public BrightnessResource() {
        // The default data is 8 zero bytes, so both values read as 0.
        super.setData(new byte[8]);
    }

    /**
     * <summary>
     * Initializes a new instance of the <b>BrightnessResource</b> structure.
     * </summary>
     *
     * @param value The value.
     */
    public BrightnessResource(byte[] value) {
        // Exactly 8 bytes are required. The array is kept as given, and bytes 4 to 7 are preserved
        // but not interpreted.
        if (value.length != 8) {
            throw new ParseException2("Invalid brit Resource value");
        }
        setData(value);
    }

    /**
     * <summary>
     * Gets the brightness value.
     * </summary>
     *
     * @return The brightness value.
     */
    public final short getFirst() {
        // Brightness is the short at offset 0, and contrast is the short at offset 2.
        return ByteConverter.readShort(getData(), 0);
    }

    /**
     * <summary>
     * Gets the contrast value.
     * </summary>
     *
     * @return The contrast value.
     */
    public final short getSecond() {
        return ByteConverter.readShort(getData(), 2);
    }

    @Override
    public int getId() {
        return 1651665268;
    }

    @Override
    public int getSize() {
        int size = 0;

        // A null data array counts as size 0.
        if (getData() != null) {
            size += getData().length;
        }
        return size;
    }
}
