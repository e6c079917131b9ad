/*
 * Describes a property by numeric id and data type, packed into one long tag with the id above the
 * low 16 type bits. The constructors take either the parts or a ready tag, derive the other form,
 * and cache a hash and a display string once. Equality needs the same id and a matching type; the
 * inherited 8-bit-as-Unicode switch lets string types match across their 8-bit and Unicode forms.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.text.IntegerFormatter;
import com.belvovio.comparison.internal.c.a.e.internal.text.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.objects.ObjectCasts;

/**
 * PidTag property descriptor.
 */
public class PidTagPropertyDescriptor extends PropertyDescriptor {
    public PidTagPropertyDescriptor(int id, int type)
    {
        this(StringHelper.EMPTY, id, type);
    }

    public PidTagPropertyDescriptor(String canonicalName, int id, int type)
    {
        this(canonicalName, null, id, type);
    }

    public PidTagPropertyDescriptor(String canonicalName, String name, int id, int type)
    {
        super(canonicalName, name, type);

        this.id = id;
        // Hash and description are computed once here from the final id and type and are never
        // refreshed; hashCode and toString just return them.
        this.hash = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{IntegerFormatter.format(getId(), ""), ObjectCasts.box(getDataType())}).hashCode();
        this.description = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getCanonicalName(), IntegerFormatter.format(getId(), ""), ObjectCasts.box(getDataType())});
        // Packs the id above the type, so id 0x37 with data type 0x1F gives tag 0x37001F. The cast
        // to long before shifting keeps ids from 0x8000 up from turning negative.
        this.tag = ((long)(id) << 16) | getDataType();
    }

    public PidTagPropertyDescriptor(long tag)
    {
        this(null, null, tag);
    }

    public PidTagPropertyDescriptor(String canonicalName, String name, long tag)
    {
        // The low 16 bits of the tag become the data type, so tag 0x37001F gives type 0x1F.
        super(canonicalName, name, (int)(tag & 0xffff));

        // Bits 16 to 31 become the id, so 0x37001F gives 0x37; bits above 31 reach only the stored
        // tag.
        this.id = (int)((tag & 0xffff0000L) >> 16);
        this.hash = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{IntegerFormatter.format(getId(), ""), ObjectCasts.box(getDataType())}).hashCode();
        this.description = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getCanonicalName(), IntegerFormatter.format(getId(), ""), ObjectCasts.box(getDataType())});
        this.tag = tag;
    }

    /// <summary>
    /// Gets the id of the property.
    /// </summary>
    public final int getId()
    {
        return id;
    }
    private int id;
    private final int hash;
    private final String description;
    private final long tag;

    /// <summary>
    /// Gets the long value of the PidTag identifier.
    /// </summary>
    public final long getTag()
    {
        return tag;
    }

    /// <summary>
    ///  Returns true if the supplied object is a PidTag descriptor
    ///  with the same data type and id, otherwise false.
    /// </summary>
    @Override
    public boolean equals(Object obj)
    {
        // Only PidTag descriptors can be equal; anything else, including null, is rejected before
        // the typed overload compares them.
        if (obj == null || !ObjectCasts.isInstanceOf(obj, PidTagPropertyDescriptor.class))
        {
            return false;
        }

        return equals(((PropertyDescriptor)obj));
    }

    public boolean equals(PropertyDescriptor obj)
    {
        if (obj == null || !ObjectCasts.isInstanceOf(obj, PidTagPropertyDescriptor.class))
        {
            return false;
        }

        // With the switch on, string types match within their group: this type 30 against 31
        // passes to the id check, while 30 against 4126 fails; other types must match exactly.
        if (getUse8BitStringAsUnicode())
        {
            // 30/31 are the 8-bit and Unicode string types, 4126/4127 their multi-valued forms
            switch (obj.getDataType())
            {
                case 30:
                case 31:
                    if (getDataType() != 31 && getDataType() != 30)
                    {
                        return false;
                    }

                    break;
                case 4126:
                case 4127:
                    if (getDataType() != 4127 && getDataType() != 4126)
                    {
                        return false;
                    }

                    break;
                default:
                    if (obj.getDataType() != getDataType())
                    {
                        return false;
                    }

                    break;
            }
        }
        else
        {
            if (obj.getDataType() != getDataType())
            {
                return false;
            }
        }


        return (getId() == ((PidTagPropertyDescriptor)obj).getId());
    }


    @Override
    public int hashCode()
    {
        return this.hash;
    }

    /// <summary>
    ///  Returns the canonical name, the id and the data type
    ///  of the property as a string.
    /// </summary>
    @Override
    public String toString()
    {
        return this.description;
    }
}
