/*
 * Keeps a 16-byte buffer that holds a short type at offset 0 and three floats for X, Y and Z at
 * offsets 2, 6 and 10. The getters and setters read and write that buffer in place, and the last
 * two bytes are touched by no accessor. The default constructor builds type 1 with scales 0, 0 and
 * 1. The byte-array constructor accepts only arrays of exactly 16 bytes and passes them to
 * setData.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.vendor.shared.imaging.formats.conversion.ByteWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.validation.InvalidDataException2;

public class ScaleResource extends ByteRecord {
    public ScaleResource() {
        setData(new byte[16]);
        setType((short) (byte) 1);
        setScaleX(0);
        setScaleY(0);
        setScaleZ(1);
    }

    public ScaleResource(byte[] data) {
        if (data.length != 16) {
            throw new InvalidDataException2("Invalid Expa Resource data");
        }

        setData(data);
    }

    private void setType(short value) {
        ByteWriter.INSTANCE.put(value, getData(), 0);
    }

    public final float getScaleX() {
        return ByteConverter.toFloat(getData(), 2);
    }

    public final void setScaleX(float value) {
        ByteWriter.INSTANCE.put(value, getData(), 2);
    }

    public final float getScaleY() {
        return ByteConverter.toFloat(getData(), 6);
    }

    public final void setScaleY(float value) {
        ByteWriter.INSTANCE.put(value, getData(), 6);
    }

    public final float getScaleZ() {
        return ByteConverter.toFloat(getData(), 10);
    }

    public final void setScaleZ(float value) {
        ByteWriter.INSTANCE.put(value, getData(), 10);
    }

    @Override
    public int getResourceId() {
        return 1702391873;
    }

    @Override
    public int getDataSize() {
        // The size is the buffer length rounded by ResourceUtil.alignSize, so a 16-byte buffer
        // yields alignSize(16), and a missing buffer counts as 0 before alignment.
        int resLoad = 0;
        if (getData() != null) {
            resLoad += getData().length;
        }

        return ResourceUtil.alignSize(resLoad);
    }
}
