/*
 * Registers, once when the class is first initialised, a fixed table of named numeric values with
 * the shared enumeration support inherited from EnumBase. The static block builds a
 * StandardEnumInfo for this class whose underlying type is Integer, fills it through an instance
 * initializer, and hands it to register, so lookups made through EnumBase can map between the
 * decoded names and these numbers.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerTagTable extends EnumBase
{

    static 
    {
        // The anonymous subclass runs its instance initializer inside its constructor, so every
        // addValue call has finished before register receives the object.
        register((new StandardEnumInfo(IntegerTagTable.class, Integer.class) {

            
            {
                // Values are written as long literals although the declared underlying type is
                // Integer; each one shown fits in an int, the largest being 4354.
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
                addValue(StringDecoder.decode(new byte[] {}), 5L);
                addValue(StringDecoder.decode(new byte[] {}), 6L);
                addValue(StringDecoder.decode(new byte[] {}), 7L);
                addValue(StringDecoder.decode(new byte[] {}), 10L);
                addValue(StringDecoder.decode(new byte[] {}), 11L);
                addValue(StringDecoder.decode(new byte[] {}), 13L);
                addValue(StringDecoder.decode(new byte[] {}), 20L);
                addValue(StringDecoder.decode(new byte[] {}), 31L);
                addValue(StringDecoder.decode(new byte[] {}), 30L);
                addValue(StringDecoder.decode(new byte[] {}), 64L);
                addValue(StringDecoder.decode(new byte[] {}), 72L);
                addValue(StringDecoder.decode(new byte[] {}), 258L);
                addValue(StringDecoder.decode(new byte[] {}), 4098L);
                addValue(StringDecoder.decode(new byte[] {}), 4099L);
                addValue(StringDecoder.decode(new byte[] {}), 4100L);
                addValue(StringDecoder.decode(new byte[] {}), 4101L);
                addValue(StringDecoder.decode(new byte[] {}), 4102L);
                addValue(StringDecoder.decode(new byte[] {}), 4103L);
                addValue(StringDecoder.decode(new byte[] {}), 4116L);
                addValue(StringDecoder.decode(new byte[] {}), 4127L);
                addValue(StringDecoder.decode(new byte[] {}), 4126L);
                addValue(StringDecoder.decode(new byte[] {}), 4160L);
                addValue(StringDecoder.decode(new byte[] {}), 4168L);
                addValue(StringDecoder.decode(new byte[] {}), 4354L);
            }
        }));
    }
}
