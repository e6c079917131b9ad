/*
 * Node wrapping one string value, read by StringPropertyReader and referenced as a PropertyEntry's
 * name. Equality and hashing depend only on that value.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.core.lang.StringHelper;

public class StringProperty extends NodeBase<ObjectId> {

    private String value;

    public StringProperty(ObjectId context) {
        super(23, context);
    }

    public StringProperty(ObjectId context, String value) {
        this(context);
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public StringProperty setValue(String value) {
        this.value = value;
        // Returns this, so a new instance can be created and filled in one expression.
        return this;
    }

    protected boolean isEqualTo(StringProperty other) {
        if (Equality.referenceEquals(this, other))
            return true;
        if (Equality.referenceEquals(null, other))
            return false;
        return StringHelper.areEqual(getValue(), other.getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (Equality.referenceEquals(null, other))
            return false;
        // An instance equals only an object of exactly the same runtime type with an equal value,
        // so a subclass instance never equals a StringProperty.
        if (!Equality.typeOf(other).isSame(Equality.typeOf(this)))
            return false;
        return isEqualTo((StringProperty) other);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0; otherwise the string's own hash is used.
        return getValue() != null ? getValue().hashCode() : 0;
    }
}
