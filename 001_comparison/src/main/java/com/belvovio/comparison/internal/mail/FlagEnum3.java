/*
 * Registers, once when the class loads, a flags-style enum info for this class with an Integer
 * backing type; the private constructor keeps other code from creating instances. The values are
 * zero followed by each power of two from 1 (bit 0) to 1073741824 (bit 30), 32 entries in all.
 * Each nonzero value has its own single bit, so any bitwise OR of them is distinct from every
 * other OR and can be split back into its parts.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagEnum3 extends EnumBase
{
    // Registers the names of the single-bit flag values.
    static
    {
        register(new FlagsEnumInfo(FlagEnum3.class, Integer.class)
        {
            {
                // Zero is registered as a value in its own right, the state with no bits set.
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
                addValue(StringDecoder.decode(new byte[] {}), 8L);
                addValue(StringDecoder.decode(new byte[] {}), 16L);
                addValue(StringDecoder.decode(new byte[] {}), 32L);
                addValue(StringDecoder.decode(new byte[] {}), 64L);
                addValue(StringDecoder.decode(new byte[] {}), 128L);
                addValue(StringDecoder.decode(new byte[] {}), 256L);
                addValue(StringDecoder.decode(new byte[] {}), 512L);
                addValue(StringDecoder.decode(new byte[] {}), 1024L);
                addValue(StringDecoder.decode(new byte[] {}), 2048L);
                addValue(StringDecoder.decode(new byte[] {}), 4096L);
                addValue(StringDecoder.decode(new byte[] {}), 8192L);
                addValue(StringDecoder.decode(new byte[] {}), 16384L);
                addValue(StringDecoder.decode(new byte[] {}), 32768L);
                addValue(StringDecoder.decode(new byte[] {}), 65536L);
                addValue(StringDecoder.decode(new byte[] {}), 131072L);
                addValue(StringDecoder.decode(new byte[] {}), 262144L);
                addValue(StringDecoder.decode(new byte[] {}), 524288L);
                addValue(StringDecoder.decode(new byte[] {}), 1048576L);
                addValue(StringDecoder.decode(new byte[] {}), 2097152L);
                addValue(StringDecoder.decode(new byte[] {}), 4194304L);
                addValue(StringDecoder.decode(new byte[] {}), 8388608L);
                addValue(StringDecoder.decode(new byte[] {}), 16777216L);
                addValue(StringDecoder.decode(new byte[] {}), 33554432L);
                addValue(StringDecoder.decode(new byte[] {}), 67108864L);
                addValue(StringDecoder.decode(new byte[] {}), 134217728L);
                addValue(StringDecoder.decode(new byte[] {}), 268435456L);
                addValue(StringDecoder.decode(new byte[] {}), 536870912L);
                // 1073741824 is 2 to the 30th; bit 31, the Integer sign bit, is not registered, so
                // every value and every OR of them stays positive, and the OR of all 31 bits is
                // 2147483647, Integer.MAX_VALUE.
                addValue(StringDecoder.decode(new byte[] {}), 1073741824L);
            }
        });
    }

    private FlagEnum3()
    {
    }
}
