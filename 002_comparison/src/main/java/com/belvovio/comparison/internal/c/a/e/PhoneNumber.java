package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.helpers.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.runtime.ObjectCasts;

/**
 * Phone number entry
 */
public class PhoneNumber implements Comparable<PhoneNumber> {
    private PhoneNumberCategory privateCategory;

    public final PhoneNumberCategory getCategory() {
        return privateCategory;
    }

    public final void setCategory(PhoneNumberCategory value) {
        privateCategory = value;
    }

    private String privateNumber;

    public final String getNumber() {
        return privateNumber;
    }

    public final void setNumber(String value) {
        privateNumber = value;
    }

    private boolean privatePrefered;

    public final boolean getPrefered() {
        return privatePrefered;
    }

    public final void setPrefered(boolean value) {
        privatePrefered = value;
    }


    /**
     * Returns a string that represents this instance.
     * @return
     * A string that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format(StringDecoder.decode(new byte[]{}),
                new Object[]{getCategory(), getNumber()});
    }

    /**
     * Serves as a hash function
     * @return
     * A hash code for the current object.
     */
    @Override
    public int hashCode() {
        return (getNumber() == null ? 0 : getNumber().hashCode());
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */

    public final boolean equals(PhoneNumber obj) {
        if (obj == null) {
            return false;
        }
        return StringHelper.areEqual(this.toString(), obj.toString());
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!ObjectCasts.isInstanceOf(obj, PhoneNumber.class))
            return false;
        return this.equals((PhoneNumber) obj);
    }

    /**
     * Compares the current object to another one of the same type by number.
     */

    @Override
    public final int compareTo(PhoneNumber obj) {
        if (obj == null) {
            return 1;
        }
        return StringHelper.compare(this.getNumber(), obj.getNumber(), (short) 3);
    }
}
