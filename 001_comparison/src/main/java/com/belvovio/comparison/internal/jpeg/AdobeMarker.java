/*
 * Parses and emits the Adobe APP14 segment. read consumes the two-byte length and the rest of the
 * segment, checks the five signature letters, and unpacks the version, two flag words and the
 * transform byte through the setters. write emits the marker, a fixed length and the same twelve
 * payload bytes from the fields. read returns null for segments that are too short or lack the
 * signature, so callers must handle null.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.shared.imaging.framework.base.utils.TypeUtils;

/**
 * JPEG "Adobe" marker structure. APP14, CT = 238.
 */
public class AdobeMarker {
    private int version;    //2 bytes (Version);
    private int flags0;     //2 bytes (Flags1);
    private int flags1;     //2 bytes (Flags2);
    private byte transform; //1 byte (ColorTransform);

    public void setFlags0(int a) {
        this.flags0 = a;
    }

    public void setFlags1(int b) {
        this.flags1 = b;
    }

    public byte getTransform() {
        return this.transform;
    }

    public void setTransform(byte c) {
        this.transform = c;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public static AdobeMarker read(JpegByteReader reader) {
        AdobeMarker adobe = new AdobeMarker();

        int[] nbytes = new int[] { 0 };
        reader.readUInt16(nbytes);
        // The stored length counts its own two bytes, so a length of 14 leaves a 12-byte buffer.
        // Lengths below 2 give an empty buffer instead of a negative size, and the bytes are
        // consumed before any check, so the reader is past the segment even when null is returned.
        byte[] buffer = new byte[Math.max(nbytes[0] - 2, 0)];
        reader.readBytes(buffer, buffer.length);

        // 'Adobe' plus version, two flag words and the transform byte
        if (buffer.length < 12) {
            return null;
        }

        // Adobe signature
        if (!(TypeUtils.toInt(Byte.valueOf(buffer[0]), 6) == 'A') || !(TypeUtils.toInt(Byte.valueOf(buffer[1]), 6) == 'd') || !(TypeUtils.toInt(Byte.valueOf(buffer[2]), 6) == 'o')
                || !(TypeUtils.toInt(Byte.valueOf(buffer[3]), 6) == 'b') || !(TypeUtils.toInt(Byte.valueOf(buffer[4]), 6) == 'e')) {
            return null;
        }

        // Each 16-bit field takes its first byte as the high byte and its second as the low byte:
        // bytes 0x00 and 0x65 give a version of 101.
        adobe.setVersion((TypeUtils.toInt(buffer[5], 6) << 8) + TypeUtils.toInt(buffer[6], 6));
        adobe.setFlags0((TypeUtils.toInt(buffer[7], 6) << 8) + TypeUtils.toInt(buffer[8], 6));
        adobe.setFlags1((TypeUtils.toInt(buffer[9], 6) << 8) + TypeUtils.toInt(buffer[10], 6));
        adobe.setTransform(buffer[11]);

        return adobe;
    }

    public static void write(BinaryWriter os, AdobeMarker am) {
        // APP14 marker
        os.writeByte((byte) 0xFF);
        os.writeByte((byte) 0xEE);

        // Write section size == 'Adobe'.Length + [Marker length (2)] + data
        os.writeByte((byte)0x00);
        os.writeByte((byte) (5 + 2 + 7));    // 14 ==>> 0x0E (size of the segment)

        // 'Adobe'
        byte[] data = new byte[7 + 5];
        data[0] = 'A';
        data[1] = 'd';
        data[2] = 'o';
        data[3] = 'b';
        data[4] = 'e';

        data[5] = TypeUtils.toByte(am.version >> 8, 9);
        data[6] = TypeUtils.toByte(am.version & 0xFF, 9);

        data[7] = TypeUtils.toByte(am.flags0 >> 8, 9);
        data[8] = TypeUtils.toByte(am.flags0 & 0xFF, 9);

        data[9] = TypeUtils.toByte(am.flags1 >> 8, 9);
        data[10] = TypeUtils.toByte(am.flags1 & 0xFF, 9);

        data[11] = am.transform;

        // Twelve payload bytes follow the two length bytes, matching the written length of 14 and
        // the minimum buffer size that read accepts.
        os.write(data, 0, data.length);
    }
}
