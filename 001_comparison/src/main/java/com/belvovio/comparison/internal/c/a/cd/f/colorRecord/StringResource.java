/*
 * Stores a string as encoded bytes. setString and the constructor encode through StringCodec,
 * getString decodes on each call, and writeTo writes the resource header followed by the stored
 * bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;

public class StringResource extends ResourceBase {
    private byte[] bytes;

    public StringResource() {
    }

    public StringResource(String value) {
        this.setString(value);
    }

    public String getString() {
        return StringCodec.decodeString(this.bytes);
    }

    public void setString(String value) {
        this.bytes = StringCodec.encodeString(value);
    }

    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    @Override
    public int getSignature() {
        return 0x6C756E69;
    }

    @Override
    public int getLength() {
        // Byte count of the encoded form, or 0 while nothing has been set.
        int result = 0;
        if (this.bytes != null)
            result += this.bytes.length;

        return result;
    }

    /**
     * Stores the bytes as given, without going through StringCodec.
     */
    public void setBytes(byte[] data) {
        this.bytes = data;
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {

        writeResourceHeader(stream);

        stream.write(this.bytes);
    }
}
