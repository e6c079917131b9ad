/*
 * Describes a property identified by a numeric long id, a data type and a PropertySet, on top of
 * the canonical name, name and type held by PropertyDescriptor. The two shorter constructors
 * supply an empty canonical name or a null name and chain to the full constructor. The full
 * constructor fills the descriptor's own PropertySet and precomputes a hash and a description
 * string from the formatted fields. equals accepts only other PidLidPropertyDescriptor instances
 * with the same long id and equal property sets. Their data types must also be compatible, and
 * getUse8BitStringAsUnicode can loosen that check for string types.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.PropertyIdFormatter;
import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.PropertySet;
import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.StringHelper;
import com.belvovio.comparison.internal.libs.mail.email.internal.runtime.ObjectCasts;

public class PidLidPropertyDescriptor extends PropertyDescriptor {
    /**
     * Set owned by this descriptor and filled from the constructor argument through copyTo;
     * getPropertySet returns this same object.
     */
    private final PropertySet propertySet = new PropertySet();

    private final long longId;
    private final int hashValue;
    private final String description;

    PidLidPropertyDescriptor(long longId, int dataType, PropertySet propertySet) {
        this(StringHelper.EMPTY, longId, dataType, propertySet.copy());
    }

    PidLidPropertyDescriptor(String canonicalName, long longId, int dataType, PropertySet propertySet) {
        this(canonicalName, null, longId, dataType, propertySet.copy());
    }

    PidLidPropertyDescriptor(String canonicalName, String name, long longId, int dataType, PropertySet propertySet) {
        super(canonicalName, name, dataType);
        this.longId = longId;
        propertySet.copyTo(this.propertySet);

        // copyTo has already run, so both strings are formatted from the filled set. The hash is
        // built from the long id (via PropertyIdFormatter), the data type and the set. The
        // description adds the canonical name, which the hash leaves out.
        this.hashValue = StringHelper.format(StringDecoder.decode(new byte[] {}),
                new Object[]{PropertyIdFormatter.format(getLongId(), ""), ObjectCasts.boxInt(getDataType()), ObjectCasts.boxStruct(getPropertySet())}).hashCode();
        this.description = StringHelper.format(StringDecoder.decode(new byte[] {}),
                new Object[]{getCanonicalName(), PropertyIdFormatter.format(getLongId(), ""), ObjectCasts.boxInt(getDataType()), ObjectCasts.boxStruct(getPropertySet())});
    }

    public final long getLongId() {
        return longId;
    }

    PropertySet getPropertySet() {
        return propertySet;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !ObjectCasts.is(obj, PidLidPropertyDescriptor.class)) {
            return false;
        }
        return equals((PropertyDescriptor) obj);
    }

    public boolean equals(PropertyDescriptor other) {
        if (other == null || !ObjectCasts.is(other, PidLidPropertyDescriptor.class)) {
            return false;
        }
        // The switch keys on the other descriptor's type. For example, this type 30 against other
        // 31 passes, while this 30 against other 4127 fails in the 4126/4127 case. Any other type
        // must match exactly, and without the flag every type must match exactly.
        if (getUse8BitStringAsUnicode()) {
            // 8-bit and Unicode string types (30/31, multi-valued 4126/4127) match each other
            switch (other.getDataType()) {
                case 30:
                case 31: {
                    if (getDataType() != 31
                            && getDataType() != 30) {
                        return false;
                    }
                    break;
                }
                case 4126:
                case 4127: {
                    if (getDataType() != 4127
                            && getDataType() != 4126) {
                        return false;
                    }
                    break;
                }
                default: {
                    if (other.getDataType() != getDataType()) {
                        return false;
                    }
                    break;
                }
            }
        } else {
            if (other.getDataType() != getDataType()) {
                return false;
            }
        }
        // The type check at the top guarantees this cast. Identity is the long id plus the
        // property set; the name and canonical name are not compared.
        PidLidPropertyDescriptor pidLidOther = (PidLidPropertyDescriptor) other;
        return getLongId() == pidLidOther.getLongId()
                && PropertySet.areEqual(getPropertySet(), pidLidOther.getPropertySet());
    }

    @Override
    public int hashCode() {
        return this.hashValue;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
