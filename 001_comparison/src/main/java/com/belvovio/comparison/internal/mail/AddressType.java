package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.util.types.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.util.lang.TypeAttribute;

/**
 * Address state
 */
@TypeAttribute
public class AddressType
{

    /**
     * Unchanged status code.
     */
    public static final String ORIGINAL_CODE = StringDecoder.decode(new byte[] {});

    /**
     * Inserted status code.
     */
    public static final String INSERTED_CODE = StringDecoder.decode(new byte[] {});

    /**
     * Deleted status code.
     */
    public static final String UNCHANGED_CODE = StringDecoder.decode(new byte[] {});
    private final String key;
    private final String text;
    private final String displayText;
    private final int hashValue;
    private static final AddressType ORIGINAL;

    /**
     * Address not changed.
     *
     * @return Unchanged address type
     */
    public static AddressType getOriginal()
    {
        return ORIGINAL;
    }
    private static final AddressType INSERTED;

    /**
     * Address inserted.
     *
     * @return Inserted address type
     */
    public static AddressType getInserted()
    {
        return INSERTED;
    }
    private static final AddressType DELETED;

    /**
     * Address deleted.
     *
     * @return Deleted address type
     */
    public static AddressType getDeleted()
    {
        return DELETED;
    }

    static
    {
        ORIGINAL = new AddressType(ORIGINAL_CODE, StringUtils.EMPTY );
        INSERTED = new AddressType(INSERTED_CODE, StringUtils.EMPTY );
        DELETED = new AddressType(UNCHANGED_CODE, StringUtils.EMPTY );
    }

    AddressType(String key, String text)
    {
        this.key = key;
        this.text = text;
        if (!UNCHANGED_CODE.equals(key))
        {
            this.displayText = key;
        }
        else
        {
            this.displayText = StringUtils.isNullOrEmpty(this.text) ? key : StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { UNCHANGED_CODE, this.text });
        }
        this.hashValue = this.displayText.hashCode();
    }

    /**
     * Gets the key of the address type
     * 
     * @return The key of the address type.
     */
    public final String getKey()
    {
        return key;
    }

    @Override
    public String toString()
    {
        return this.displayText;
    }

    @Override
    public int hashCode()
    {
        return this.hashValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        AddressType other = BitMask.asType(obj, AddressType.class);
        return other != null && sameValueAs(other);
    }

    /**
     * Compares two address types. If both are null, they match.
     * 
     * @param self One object to compare
     * @param other the other object to compare
     * @return boolean value ({@code true} objects are equal, {@code false} otherwise)
     */
    public static boolean equalsNullSafe(AddressType self, AddressType other)
    {
        if (self == null && other == null)
        {
            return true;
        }
        else if (self == null || other == null)
        {
            return false;
        }
        else
        {
            return self.sameValueAs(other);
        }
    }

    /**
     * Compares two address types by their text.
     * 
     * @param other The address type to compare.
     * @return boolean value ({@code true} types are equal, {@code false} otherwise)
     */
    public boolean sameValueAs(AddressType other)
    {
        return other != null && StringUtils.areEqual(toString(), other.toString());
    }
}
