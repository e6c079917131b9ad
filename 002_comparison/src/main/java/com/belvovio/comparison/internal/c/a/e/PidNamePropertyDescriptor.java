/*
 * Describes a property identified by name, data type and PropertySet, on top of
 * PropertyDescriptor. The short constructor supplies an empty canonical name and chains to the
 * full one, which fills its own PropertySet and precomputes a hash and a description string.
 * equals accepts only other PidNamePropertyDescriptor instances whose names match by
 * StringHelper.areEqual and whose property sets are equal. Their data types must be equal or,
 * under getUse8BitStringAsUnicode, fall in the same string-type pair.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.PropertySet;
import com.belvovio.comparison.internal.libs.mail.email.internal.helpers.StringHelper;
import com.belvovio.comparison.internal.libs.mail.email.internal.runtime.ObjectCasts;

public class PidNamePropertyDescriptor extends PropertyDescriptor {
    private final PropertySet propertySet = new PropertySet();

    private final int hashValue;
    private final String description;

    PidNamePropertyDescriptor(String name, int dataType, PropertySet propertySet) {
        this(StringHelper.EMPTY, name, dataType, propertySet.copy());
    }

    PidNamePropertyDescriptor(String canonicalName, String name, int dataType, PropertySet propertySet) {
        super(canonicalName, name, dataType);
        // The set is filled before the hash and description are formatted, so both strings see its
        // contents. Both use the name argument directly.
        propertySet.copyTo(this.propertySet);

        // The hash covers name, data type and property set. The description adds the canonical
        // name, which the hash leaves out.
        this.hashValue = StringHelper.format(StringDecoder.decode(new byte[] {}),
                new Object[]{name, ObjectCasts.boxInt(getDataType()), ObjectCasts.boxStruct(getPropertySet())}).hashCode();

        this.description = StringHelper.format(StringDecoder.decode(new byte[] {}),
                new Object[]{getCanonicalName(), name, ObjectCasts.boxInt(getDataType()), ObjectCasts.boxStruct(getPropertySet())});
    }

    PropertySet getPropertySet() {
        return propertySet;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !ObjectCasts.is(obj, PidNamePropertyDescriptor.class)) {
            return false;
        }
        return equals((PropertyDescriptor) obj);
    }

    public boolean equals(PropertyDescriptor other) {
        if (other == null || !ObjectCasts.is(other, PidNamePropertyDescriptor.class)) {
            return false;
        }
        // The switch keys on the other descriptor's type. For example, other 31 against this 30
        // passes, while other 4126 against this 31 returns false. Other types need an exact match,
        // as do all types when the flag is off.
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
        // The type check at the top guarantees this cast. The canonical name plays no part in
        // equality; only name, data type and property set do.
        PidNamePropertyDescriptor pidNameOther = (PidNamePropertyDescriptor) other;
        return StringHelper.areEqual(getName(), pidNameOther.getName())
                && PropertySet.areEqual(getPropertySet(), pidNameOther.getPropertySet());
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
