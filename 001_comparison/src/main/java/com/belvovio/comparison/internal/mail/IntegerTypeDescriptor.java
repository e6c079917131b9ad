/*
 * Registers an Integer-backed standard (not flags) enum with two named values, 0 and 1; the
 * private constructor stops instances from being made.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerTypeDescriptor extends EnumBase {

    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerTypeDescriptor.class, Integer.class) {{
                addValue(StringDecoder.decode(
                        new byte[] {}), 0L);
                addValue(StringDecoder.decode(
                        new byte[] {}), 1L);
            }
        });
    }

    private IntegerTypeDescriptor() {
    }
}
