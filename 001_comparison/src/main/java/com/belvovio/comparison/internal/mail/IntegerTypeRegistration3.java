/*
 * Registers with EnumBase, on first class initialization, an Integer-backed enum description for
 * this class that maps three names to 0, 1 and 2. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerTypeRegistration3 extends EnumBase {
    private IntegerTypeRegistration3() {
    }

    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerTypeRegistration3.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[] {}), 0L);

            addValue(StringDecoder.decode(new byte[] {}), 1L);

            addValue(StringDecoder.decode(new byte[] {}), 2L);

        }});
    }}
