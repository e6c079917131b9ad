/*
 * Byte-array helpers that XOR each byte with one salt byte into a new array, and that resize an
 * array to an unsigned 32-bit length by truncating it or padding it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.defaults.ArrayCopy;

class ByteArrayUtils {

    static byte[] xorBytes(byte[] array, byte salt)
    {
        byte[] out = new byte[array.length];
        for (int i = 0; i < array.length; i++)
        {
            // Both operands are masked to 0..255 before the XOR, so 0x41 with salt 0x36 gives
            // 0x77.
            out[i] = (byte)((int)array[i] & 0xFF ^ salt & 0xFF);
        }

        return out;
    }

    static byte[] resize(byte[] data, long newsize, byte paddingByte)
    {
            // newsize is read as unsigned 32 bits. An equal length returns the same array, not a
            // copy. A longer length copies data and fills the tail with paddingByte, so 3 bytes
            // resized to 5 gain two padding bytes.
            if (data.length == (newsize & 0xFFFFFFFFL))
            {
                return data;
            }

            if (data.length < (newsize & 0xFFFFFFFFL))
            {
                byte[] padded = new byte[(int)(newsize & 0xFFFFFFFFL)];
                ArrayCopy.copy(ArrayCopy.wrap(data), ArrayCopy.wrap(padded), data.length);
                for (int i = data.length; i < (newsize & 0xFFFFFFFFL); i++)
                {
                    padded[i] = paddingByte;
                }

                return padded;
            }

            byte[] trunc = new byte[(int)(newsize & 0xFFFFFFFFL)];
            ArrayCopy.copy(ArrayCopy.wrap(data), ArrayCopy.wrap(trunc), newsize & 0xFFFFFFFFL);
            return trunc;
    }

    static byte[] padTo(byte[] data, long size)
    {
        return resize(data, size, (byte)0x36);
    }
}
