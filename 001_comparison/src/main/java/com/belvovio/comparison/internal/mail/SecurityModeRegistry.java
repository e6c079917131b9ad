/*
 * Registers an enum-like set of nine values, numbered 0 through 8, with EnumBase when the class is
 * initialised, so shared enum support can map between these numbers and their names; the class
 * never has instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SecurityModeRegistry extends EnumBase {
    /**
     * The private constructor keeps the class uninstantiable, so the static registration is its
     * only effect.
     */
    private SecurityModeRegistry() {
    }

    static {
        // Runs once, at class initialisation, and adds one value per number from 0 to 8 in
        // ascending order.
        EnumBase.register(new EnumBase.StandardEnumInfo(SecurityModeRegistry.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(0L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(1L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(2L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(3L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(4L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(5L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(6L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(7L));
                this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(8L));
            }
        });
    }
}
