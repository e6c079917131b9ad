/*
 * Layer record with data size 20 whose write adds one short value after the common header. The
 * value can be set but not read back.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class SimpleLayerRecord extends AbstractLayerRecord {
    private short value;

    public SimpleLayerRecord() {
        super(20);
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public void write(BinaryStream stream) {
        writeHeader(stream);

        stream.write(ByteConverter.getBytes(value));
    }
}
