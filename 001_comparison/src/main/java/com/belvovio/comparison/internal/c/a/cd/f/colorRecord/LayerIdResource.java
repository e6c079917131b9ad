/*
 * Holds a layer id as a 4-byte array. The int constructor encodes it with ByteConverter, the byte
 * constructor takes the raw bytes, and getLayerId decodes an int from offset 0. writeTo writes the
 * resource header followed by those bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.imaging.cad.format.validation.InvalidDataException2;

public class LayerIdResource extends ResourceBase {

    private byte[] data;

    /**
     * Initializes a new LayerIdResource for selected layer id
     *
     * @param layerId Id of selected layer
     */
    public LayerIdResource(int layerId) {
        setLayerId(layerId);
    }

    public LayerIdResource(byte[] data) {
        if (data.length != 4)
            throw new InvalidDataException2("Invalid lyid Resource value");

        // Keeps the caller's array itself, so later changes to it change the id.
        this.data = data;
    }

    public final int getLayerId() {

        return ByteConverter.toInt32(
                data,
                0
        );
    }

    public final void setLayerId(int value) {

        data = ByteConverter.getBytes(value);
    }

    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    @Override
    public int getSignature() {
        return 0x6c796964;
    }

    /**
     * Reports the stored byte count, or 0 if none; an array from the byte constructor is always 4
     * bytes.
     */
    @Override
    public int getLength() {
        int result = 0;
        if (this.data != null)
            result += this.data.length;

        return result;
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {

        writeResourceHeader(stream);

        stream.write(this.data);
    }
}
