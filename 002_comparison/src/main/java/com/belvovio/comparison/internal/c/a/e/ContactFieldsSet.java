package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.office.email.runtime.EnumBase;

/**
 * Represents set of contact fields.
 */
public final class ContactFieldsSet extends EnumBase {

    /**
     * Empty set
     */
    public static final int None = 0;
    /**
     * Name info fields.
     */
    public static final int NameInfo = 1 << 0;
    /**
     * Personal info fields.
     */
    public static final int PersonalInfo = 1 << 1;
    /**
     * Professional info fields.
     */
    public static final int ProfessionalInfo = 1 << 2;
    /**
     * All physical address fields.
     */
    public static final int PhysicalAddresses = 1 << 3;
    /**
     * All telephone fields.
     */
    public static final int Telephones = 1 << 4;
    /**
     * All electronic address fields.
     */
    public static final int ElectronicAddresses = 1 << 5;
    /**
     * All event fields.
     */
    public static final int Events = 1 << 6;
    /**
     * Other fields and named properties.
     */
    public static final int OtherFields = 1 << 7;
    /**
     * All existing fields.
     */
    public static final int AllExisting = 1 << 8;

    static {
        EnumBase.register(new EnumBase.FlagsDescriptor(ContactFieldsSet.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 8L);
                addValue(StringDecoder.decode(new byte[]{}), 16L);
                addValue(StringDecoder.decode(new byte[]{}), 32L);
                addValue(StringDecoder.decode(new byte[]{}), 64L);
                addValue(StringDecoder.decode(new byte[]{}), 128L);
                addValue(StringDecoder.decode(new byte[]{}), 256L);
            }
        });
    }

    private ContactFieldsSet() {
    }
}
