/*
 * Registers an Integer-backed enum description for this class with EnumBase in a static
 * initializer, so it happens once when the class loads. It holds four values, 0 to 3, each named
 * by a StringDecoder string. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntegerTypeRegistration4 extends EnumBase {
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerTypeRegistration4.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[] {}), (long)0);
                this.addValue(StringDecoder.decode(new byte[] {}), (long)1);
                this.addValue(StringDecoder.decode(new byte[] {}), (long)2);
                this.addValue(StringDecoder.decode(new byte[] {}), (long)3);
            }
        });
    }
    
    private IntegerTypeRegistration4() {
    }
}
