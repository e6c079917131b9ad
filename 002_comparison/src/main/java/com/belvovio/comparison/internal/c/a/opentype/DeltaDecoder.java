/*
 * Expands a delta-encoded table into big-endian 16-bit words. A leading unsigned 16-bit count sets
 * the output size, each following code yields a delta, and each output word is the running sum of
 * the deltas so far.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;

/// <summary>
/// Represents the encoded data decoder.
/// </summary>
class DeltaDecoder {
    /// <summary>
    /// The delta unit
    /// </summary>
    private static final short deltaUnit = Operators.castToInt16((byte) -18, 6);

    /// <summary>
    /// Decodes the CVT table content.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    public static byte[] decode(byte[] bytes) {
        BigEndianReader reader = new BigEndianReader(bytes);
        byte[] buffer = new byte[Operators.castToInt32(reader.readUInt16(), 8) * 2];

        short previous = 0;

        for (int i = 0; i < buffer.length; i += 2) {
            byte length = reader.readByte();
            short delta = 0;

            // Codes below deltaUnit are the delta itself; 0xF8–0xFF add the next byte to a
            // positive multiple of deltaUnit; 0xEF–0xF7 negate that sum; any other code is
            // followed by a signed 16-bit delta. For example, 0xEF followed by 5 gives -5.
            if (Operators.castToInt32(length, 6) < deltaUnit) {
                delta = Operators.castToInt16(length, 6);
            } else if (Operators.castToInt32(length, 6) >= 0xF8
                    && Operators.castToInt32(length, 6) <= 0xFF) {
                delta = (short)(Operators.castToInt16(reader.readByte(), 6)
                        + (Operators.castToInt32(length, 6) - 248 + 1) * deltaUnit);
            } else if (Operators.castToInt32(length, 6) >= 0xEF
                    && Operators.castToInt32(length, 6) <= 0xF7) {
                delta = (short)-(Operators.castToInt16(reader.readByte(), 6)
                        + (Operators.castToInt32(length, 6) - 239) * deltaUnit);
            } else {
                delta = reader.readInt16();
            }

            previous += delta;

            buffer[i] = (byte)((previous >> 8) & 0xFF);
            buffer[i + 1] = (byte)(previous & 0xFF);
        }

        return buffer;
    }
}
