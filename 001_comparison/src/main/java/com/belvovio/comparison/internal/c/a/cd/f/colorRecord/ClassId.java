package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.external.imaging.psd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.external.imaging.psd.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.external.imaging.psd.core.text.Encodings;

public class ClassId {
    private final byte[] idBytes;
    private boolean fourByteId = true;

    public ClassId(byte[] idBytes) {
        if (idBytes == null) {
            throw new ArgumentNullException2("classID");
        }
        this.idBytes = idBytes;
        fourByteId = (this.idBytes.length == 4);
    }

    public ClassId(byte[] idBytes, boolean fourByteId) {
        if (idBytes == null) {
            throw new ArgumentNullException2("classID");
        }
        this.idBytes = idBytes;
        this.fourByteId = fourByteId;
    }

    public ClassId(int value) {
        this.idBytes = ByteConverter.fromInt32(value);
    }

    public ClassId(String id, boolean fourByteId) {
        this(id);
        this.fourByteId = fourByteId;
    }

    public ClassId(String id) {
        if (id == null) {
            throw new ArgumentNullException2("classID");
        }
        if (id.length() == 0) {
            throw new ArgumentOutOfRangeException2("classID", "Must have at least one symbol.");
        }
        this.idBytes = Encodings.getEncoding("us-ascii").getBytes(id);
        fourByteId = (this.idBytes.length == 4);
    }

    public final String asString() {
        int length = this.idBytes.length;
        for (int i = 0; i < this.idBytes.length; ++i) {
            if ((this.idBytes[i] & 0xFF) == 0) {
                length = i;
                break;
            }
        }
        return Encodings.getEncoding("us-ascii").getString(this.idBytes, 0, length);
    }

    public final int encodedSize() {
        return 4 + this.idBytes.length;
    }

    public final void write(BinaryStream stream) {
        // four-byte ids are written with a zero length prefix
        if (this.fourByteId) {
            stream.write(new byte[4]);
        } else {
            stream.write(ByteConverter.fromInt32(this.idBytes.length));
        }
        stream.write(this.idBytes);
    }

    public static ClassId empty() {
        return new ClassId("\u0000");
    }
}
