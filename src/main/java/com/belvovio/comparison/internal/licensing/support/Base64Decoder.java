/*
 * Decodes Base64 text into bytes using a 256-entry lookup table built once in the static
 * initializer. decode counts the characters the table rejects, checks that the remaining count is
 * a multiple of four and counts trailing '=' padding. It then sizes the output and packs each
 * group of four valid values into up to three bytes, skipping rejected characters.
 */
package com.belvovio.comparison.internal.licensing.support;

import java.util.Arrays;

/**
 * Provides helper methods for Base 64 streams decoding.
 *
 */
final class Base64Decoder
{

    /**
     * Character-to-value decoding table.
     */
    private static final int[] decodeTable = new int[256];

    /**
     * Base64 alphabet.
     */
    private static final char[] alphabet = new String(
            new byte[]
            {
                65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
                86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
                110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52,
                53, 54, 55, 56, 57, 43, 47
            }).toCharArray();

    /**
     * Builds the decoding table; characters outside the alphabet map to -1.
     */
    static
    {
        Arrays.fill(decodeTable, (int) -1);
        int iS = alphabet.length;
        for (int i = 0; i < iS; i++)
        {
            decodeTable[alphabet[i]] = i;
        }
        // '=' maps to 0, so padding counts as a valid character in the length check and adds no
        // bits when packed.
        decodeTable['='] = 0;
    }

    /**
     * Decodes a Base64 string; returns null if the count of valid characters is not a multiple of 4.
     */
    public static final byte[] decode(String data)
    {
        // A null or empty string both give an empty array, not null.
        int tempLen = (data != null) ? data.length() : 0;
        if (tempLen == 0)
        {
            return new byte[0];
        }

        int len = 0;
        for (int ix = 0; ix < tempLen; ix++)
        {
            // len counts the characters the table rejects; these are ignored by every later step.
            if (decodeTable[data.charAt(ix)] < 0)
            {
                len++;
            }

        }
        // valid Base64 string must be n%4=0
        if (((tempLen - len) % 4) != 0)
        {
            return null;
        }

        int pad = 0;
        // Walks back from the end while values are 0 or negative, counting only '='; a non-'='
        // character whose value is 0 is passed over without being counted.
        for (int ix = tempLen; ix > 1 && decodeTable[data.charAt(--ix)] <= 0;)
        {
            if (data.charAt(ix) == '=')
            {
                pad++;
            }
        }
        // Example: 8 valid characters ending in '==' give ((8*6)>>3) - 2 = 4 bytes.
        int decodedLen = (((tempLen - len) * 6) >> 3) - pad;
        byte[] decodedBytes = new byte[decodedLen];

        int x = 0;
        for (int ix = 0; ix < decodedBytes.length;)
        {
            int sum = 0;
            for (int i = 0; i < 4; i++)
            {
                int decode = decodeTable[data.charAt(x++)];

                if (decode >= 0)
                {
                    sum |= decode << (18 - (i * 6));
                }
                else
                {
                    // A rejected character is consumed without using up one of the four slots.
                    i--;
                }
            }

            // Bytes come from bits 23-16, 15-8 and 7-0 of sum; the length checks drop the bytes
            // that would come from padding.
            decodedBytes[ix++] = (byte) (sum >> 16);
            if (ix < decodedBytes.length)
            {
                decodedBytes[ix++] = (byte) (sum >> 8);
                if (ix < decodedBytes.length)
                {
                    decodedBytes[ix++] = (byte) sum;
                }
            }
        }

        return decodedBytes;
    }
}
