/*
 * Registers with EnumBase an enumeration whose 26 decoded names map to consecutive values from -1
 * through 24, with Integer as the declared underlying type. Registration runs in the static
 * initializer, so EnumBase learns these values only once this class has been loaded. The private
 * constructor stops code outside the class from creating instances.
 */
package com.belvovio.comparison.internal.mail;

public final class LongCodeSetTwentyFive extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
    static
    {
        // Each addValue pairs one decoded name with one long value; entries are added in ascending
        // order, with -1 first as the only negative value and 24 last.
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(LongCodeSetTwentyFive.class, Integer.class) {{                
            addValue(StringDecoder.decode(new byte[] {}), -1L);
            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
            addValue(StringDecoder.decode(new byte[] {}), 2L);
            addValue(StringDecoder.decode(new byte[] {}), 3L);
            addValue(StringDecoder.decode(new byte[] {}), 4L);
            addValue(StringDecoder.decode(new byte[] {}), 5L);
            addValue(StringDecoder.decode(new byte[] {}), 6L);
            addValue(StringDecoder.decode(new byte[] {}), 7L);
            addValue(StringDecoder.decode(new byte[] {}), 8L);
            addValue(StringDecoder.decode(new byte[] {}), 9L);
            addValue(StringDecoder.decode(new byte[] {}), 10L);
            addValue(StringDecoder.decode(new byte[] {}), 11L);
            addValue(StringDecoder.decode(new byte[] {}), 12L);
            addValue(StringDecoder.decode(new byte[] {}), 13L);
            addValue(StringDecoder.decode(new byte[] {}), 14L);
            addValue(StringDecoder.decode(new byte[] {}), 15L);
            addValue(StringDecoder.decode(new byte[] {}), 16L);
            addValue(StringDecoder.decode(new byte[] {}), 17L);
            addValue(StringDecoder.decode(new byte[] {}), 18L);
            addValue(StringDecoder.decode(new byte[] {}), 19L);
            addValue(StringDecoder.decode(new byte[] {}), 20L);
            addValue(StringDecoder.decode(new byte[] {}), 21L);
            addValue(StringDecoder.decode(new byte[] {}), 22L);
            addValue(StringDecoder.decode(new byte[] {}), 23L);
            addValue(StringDecoder.decode(new byte[] {}), 24L);
        }});
    }

    private LongCodeSetTwentyFive()
    {
    }
}
