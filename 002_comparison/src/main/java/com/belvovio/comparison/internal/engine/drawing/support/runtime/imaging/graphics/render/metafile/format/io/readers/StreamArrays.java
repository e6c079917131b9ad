/*
 * Static helpers that read fixed-count runs of shorts or floats from a BinaryReader, and that turn
 * 16-bit code units into a String with Encoding.unicode().
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.text.Encoding;

public class StreamArrays {
    public static short[] readShorts(int count, BinaryReader reader) {
        short[] result = new short[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readShort();
        }
        return result;
    }

    public static float[] readFloats(int count, BinaryReader reader) {
        float[] result = new float[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readFloat();
        }
        return result;
    }

    public static String readString(int length, BinaryReader reader) {
        // Each code unit takes two bytes, so a length of 5 reads 10 bytes before decoding.
        byte[] data = reader.readBytes(length << 1);
        return Encoding.unicode().decode(data);
    }

    public static String shortsToString(short[] chars) {
        byte[] result = new byte[chars.length << 1];
        for (int i = 0; i < chars.length; i++) {
            // Low byte first, then high byte: 0x0041 becomes 0x41, 0x00, and -2 (0xFFFE) becomes
            // 0xFE, 0xFF, because the sign-extending shift still leaves the right low 8 bits for
            // the byte cast.
            result[i << 1] = (byte)chars[i];
            result[(i << 1) + 1] = (byte)(chars[i] >> 8);
        }
        return Encoding.unicode().decode(result);
    }
}
