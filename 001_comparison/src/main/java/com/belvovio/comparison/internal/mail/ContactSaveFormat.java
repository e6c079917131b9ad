/*
 * Defines three int codes, 0 to 2, and registers them with EnumBase under Integer as the
 * underlying type, so checks such as EnumBase.isDefined recognise them. The private constructor
 * allows no instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ContactSaveFormat extends EnumBase {
    public static final int VCard = 0;
    public static final int WebDav = 1;
    public static final int Msg = 2;

    private ContactSaveFormat() {
    }

    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(ContactSaveFormat.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
