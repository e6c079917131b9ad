/*
 * Registers an Integer-backed enum description for this class with EnumBase when the class loads,
 * holding two values, 0 and 1, whose names come from StringDecoder; the private constructor blocks
 * instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class BooleanTypeRegistration extends EnumBase {
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(BooleanTypeRegistration.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[] {}), (long)0);
                this.addValue(StringDecoder.decode(new byte[] {}), (long)1);
            }
        });
    }
    
    private BooleanTypeRegistration() {
    }
}
