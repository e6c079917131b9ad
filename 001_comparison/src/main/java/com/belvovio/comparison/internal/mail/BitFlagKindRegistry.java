/*
 * Registers a flag-style set of named integer values with EnumBase's shared enum support once,
 * when the class is initialized. Code elsewhere can then turn a value into its name, as
 * BitFlagsRecord does through EnumUtils.toString. There are nineteen entries: zero, then each
 * single-bit power of two from 1 up to 131072.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BitFlagKindRegistry extends EnumBase
{
    //#region regist_enum_values
    static
    {
        // FlagsEnumInfo, unlike the StandardEnumInfo used by the other registries, treats values
        // as bits that can combine; Integer.class sets the value type, though each value is passed
        // as a long.
        register(new FlagsEnumInfo(BitFlagKindRegistry.class, Integer.class)
        {{
            // Zero gets its own registered name, separate from every single-bit entry.
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
            addValue(StringDecoder.decode(new byte[]{}), 2L);
            addValue(StringDecoder.decode(new byte[]{}), 4L);
            addValue(StringDecoder.decode(new byte[]{}), 8L);
            addValue(StringDecoder.decode(new byte[]{}), 16L);
            addValue(StringDecoder.decode(new byte[]{}), 32L);
            addValue(StringDecoder.decode(new byte[]{}), 64L);
            addValue(StringDecoder.decode(new byte[]{}), 128L);
            addValue(StringDecoder.decode(new byte[]{}), 256L);
            addValue(StringDecoder.decode(new byte[]{}), 512L);
            addValue(StringDecoder.decode(new byte[]{}), 1024L);
            addValue(StringDecoder.decode(new byte[]{}), 2048L);
            addValue(StringDecoder.decode(new byte[]{}), 4096L);
            addValue(StringDecoder.decode(new byte[]{}), 8192L);
            addValue(StringDecoder.decode(new byte[]{}), 16384L);
            addValue(StringDecoder.decode(new byte[]{}), 32768L);
            addValue(StringDecoder.decode(new byte[]{}), 65536L);
            addValue(StringDecoder.decode(new byte[]{}), 131072L);
        }});
    }
    //#endregion
}
