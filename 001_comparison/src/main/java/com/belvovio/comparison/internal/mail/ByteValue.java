/*
 * Holds a single byte as a value object, so copying, cloning and equality all depend on the value
 * field alone. copyOf builds an empty instance and fills it through copyTo. Both clone and Clone
 * return such a copy, while CloneTo writes into an instance that already exists.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.system.lang.ObjectUtils;

class ByteValue extends GenericDelegate {

    byte value;

    public ByteValue()

    {
    }

    ByteValue( byte value)

    {
        this.value = value;
    }

    public void copyTo(ByteValue target) {
        target.value = value;
    }

    public ByteValue copyOf() {
        ByteValue result = new ByteValue();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copyOf();
    }

    private boolean equalsValue(ByteValue param) {
        return param.value == value;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // The byte is sign-extended before it is added, so value 5 hashes to 31 + 5 = 36 and value
        // -1 hashes to 30.
        result = prime * result + value;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectUtils.isSameReference(null, obj)) {
            return false;
        }
        if (ObjectUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof ByteValue)) {
            return false;
        }
        return ByteValue.this.equalsValue((ByteValue) obj);
    }


    @Override
    public Object Clone() {
        return copyOf();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ByteValue) target);
    }
}
