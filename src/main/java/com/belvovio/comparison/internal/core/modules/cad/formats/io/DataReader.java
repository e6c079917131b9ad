/*
 * Declares the reading operations BinaryDataReader implements: byte reads, adding data, delimiter
 * scans, fixed-width numbers and encoded text.
 */
package com.belvovio.comparison.internal.core.modules.cad.formats.io;

public interface DataReader {
    byte[] readBytes(int count);

    void appendData(byte[] data);

    String readUntil(byte[] bounds);

    int readInt32();

    int readUInt16();

    short readInt16();

    float readFloat();

    float[] readFloats(int count);

    String readAscii(int count);

    String readUtf16(int count);

    String readUtf32(int count);
}
