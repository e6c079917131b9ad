/*
 * Registers a flags enumeration backed by Long, with a named zero and 26 single-bit values from 1
 * (bit 0) to 33554432 (bit 25), each double the one before. Because every nonzero value is a
 * distinct bit, any set of them ORs into a unique number; e.g. 4 | 1024 is 1028, with only those
 * two bits set. The highest bit used is 25, so every combination stays below 67108864 and fits in
 * an int as well as in the declared Long.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LongCodeTable extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnum(LongCodeTable.class, Long.class)
        {
            {
                // The zero entry names the empty combination, with no flag set.
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
                addConstant(StringDecoder.decode(new byte[] {}), 8L);
                addConstant(StringDecoder.decode(new byte[] {}), 16L);
                addConstant(StringDecoder.decode(new byte[] {}), 32L);
                addConstant(StringDecoder.decode(new byte[] {}), 64L);
                addConstant(StringDecoder.decode(new byte[] {}), 128L);
                addConstant(StringDecoder.decode(new byte[] {}), 256L);
                addConstant(StringDecoder.decode(new byte[] {}), 512L);
                addConstant(StringDecoder.decode(new byte[] {}), 1024L);
                addConstant(StringDecoder.decode(new byte[] {}), 2048L);
                addConstant(StringDecoder.decode(new byte[] {}), 4096L);
                addConstant(StringDecoder.decode(new byte[] {}), 8192L);
                addConstant(StringDecoder.decode(new byte[] {}), 16384L);
                addConstant(StringDecoder.decode(new byte[] {}), 32768L);
                addConstant(StringDecoder.decode(new byte[] {}), 65536L);
                addConstant(StringDecoder.decode(new byte[] {}), 131072L);
                addConstant(StringDecoder.decode(new byte[] {}), 262144L);
                addConstant(StringDecoder.decode(new byte[] {}), 524288L);
                addConstant(StringDecoder.decode(new byte[] {}), 1048576L);
                addConstant(StringDecoder.decode(new byte[] {}), 2097152L);
                addConstant(StringDecoder.decode(new byte[] {}), 4194304L);
                addConstant(StringDecoder.decode(new byte[] {}), 8388608L);
                addConstant(StringDecoder.decode(new byte[] {}), 16777216L);
                // This is 2^25, the last and highest flag; bits 26 and up have no name here.
                addConstant(StringDecoder.decode(new byte[] {}), 33554432L);
            }
        });
    }

    private LongCodeTable()
    {
    }
}
