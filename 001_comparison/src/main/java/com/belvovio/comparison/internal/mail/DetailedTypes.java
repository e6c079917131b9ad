/*
 * Registers DetailedTypes with EnumBase as an Integer-based enum of 33 named values once the class
 * is initialized. It does this through an anonymous StandardEnumInfo subclass whose instance
 * initializer calls addValue for each name and number pair. The private constructor means no
 * instances are made.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class DetailedTypes extends EnumBase
{
    static
    {
        // Registration sits in the static initializer, so it runs the first time DetailedTypes is
        // initialized, before any code can use the class.
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(DetailedTypes.class, Integer.class)
        {
            {
                // Values are added in listed order, which is not numeric order: 31 comes before
                // 30, 4127 before 4126, and 13 comes last after 4354. The numbers also skip ranges
                // such as 8 and 9, so they cannot be used as dense indices.
                this.addValue(StringDecoder.decode(new byte[] {}), 0L);
                this.addValue(StringDecoder.decode(new byte[] {}), 1L);
                this.addValue(StringDecoder.decode(new byte[] {}), 2L);
                this.addValue(StringDecoder.decode(new byte[] {}), 3L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4L);
                this.addValue(StringDecoder.decode(new byte[] {}), 5L);
                this.addValue(StringDecoder.decode(new byte[] {}), 6L);
                this.addValue(StringDecoder.decode(new byte[] {}), 7L);
                this.addValue(StringDecoder.decode(new byte[] {}), 10L);
                this.addValue(StringDecoder.decode(new byte[] {}), 11L);
                this.addValue(StringDecoder.decode(new byte[] {}), 20L);
                this.addValue(StringDecoder.decode(new byte[] {}), 31L);
                this.addValue(StringDecoder.decode(new byte[] {}), 30L);
                // Each value is written as a long literal although the registered underlying type
                // is Integer. All listed values, the largest being 4354, fit easily in the int
                // range.
                this.addValue(StringDecoder.decode(new byte[] {}), 64L);
                this.addValue(StringDecoder.decode(new byte[] {}), 72L);
                this.addValue(StringDecoder.decode(new byte[] {}), 251L);
                this.addValue(StringDecoder.decode(new byte[] {}), 253L);
                this.addValue(StringDecoder.decode(new byte[] {}), 254L);
                this.addValue(StringDecoder.decode(new byte[] {}), 258L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4098L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4099L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4100L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4101L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4102L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4103L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4107L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4116L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4127L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4126L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4160L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4168L);
                this.addValue(StringDecoder.decode(new byte[] {}), 4354L);
                this.addValue(StringDecoder.decode(new byte[] {}), 13L);
            }
        });
    }

    /**
     * Private, so the class serves only as the key for the registration above.
     */
    private DetailedTypes()
    {
    }
}
