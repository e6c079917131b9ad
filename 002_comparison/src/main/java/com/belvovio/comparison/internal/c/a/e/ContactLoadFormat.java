/*
 * Defines the integer codes for contact load formats that Contact.loadFormat switches on, and
 * registers them with EnumBase when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.office.email.runtime.EnumBase;

/**
 * Represents contact load format.
 */
@Deprecated
public final class ContactLoadFormat extends EnumBase {
    /**
     * VCard
     */
    public static final int VCard = 0;
    /**
     * WebDav
     */
    public static final int WebDav = 1;
    /**
     * Msg
     */
    public static final int Msg = 2;

    static {
        EnumBase.register(new EnumBase.SimpleDescriptor(ContactLoadFormat.class, Integer.class) {
            {
                // The registered numbers repeat VCard, WebDav and Msg in order, so changing a
                // constant above needs the matching change here.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private ContactLoadFormat() {
    }
}
