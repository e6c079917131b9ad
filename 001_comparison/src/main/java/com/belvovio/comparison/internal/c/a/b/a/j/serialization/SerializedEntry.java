package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.lang.ValueTypeBase;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.ObjectHelper;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.TypeInfo;

/**
 * Represents named, typed, and valued serialized data.
 */
public class SerializedEntry extends ValueTypeBase {
    /**
     * Any of the three fields may be null. Equality and hashing treat null as an ordinary value.
     */
    private String name;
    private TypeInfo type;
    private Object value;

    /**
     * Initializes an empty entry.
     */
    public SerializedEntry() {
    }

    /**
     * Gets the name of the data that is serialized.
     *
     * @return A <see cref="System.String"/> that represents the name of the data that is serialized.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the type of the data that is serialized.
     *
     * @return A <see cref="System.Type"/> that represents the type of the data that is serialized.
     */
    public TypeInfo getType() {
        return type;
    }

    /**
     * Gets the value of the data that is serialized.
     *
     * @return A <see cref="System.Object"/> that represents the value of the data that is serialized.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Intializes a new instance of the <see cref="SerializedEntry"/> class with the specified name, type, and
     * value.
     *
     * @param name  The name of the data that is serialized.
     * @param type  The type of the data that is serialized.
     * @param value The value of the data that is serialized.
     */
    SerializedEntry(String name, TypeInfo type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Copies the entry to another <see cref="SerializedEntry"/>.
     *
     * @param target A <see cref="SerializedEntry"/> to which to copy the entry.
     */
    public void copyTo(SerializedEntry target) {
        // Copies references only, so the value object is shared by both entries. A null target
        // throws NullPointerException.
        target.name = name;
        target.type = type;
        target.value = value;
    }

    /**
     * Clones this instance.
     *
     * @return SerializedEntry
     */
    public SerializedEntry copy() {
        SerializedEntry copy = new SerializedEntry();
        copyTo(copy);
        return copy;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        return (SerializedEntry) copy();
    }

    private boolean valuesEqual(SerializedEntry other) {
        return ObjectHelper.equals(other.name, name) &&
                ObjectHelper.equals(other.type, type) &&
                ObjectHelper.equals(other.value, value);
    }

    /**
     * Determines whether the specified Object is equal to the current Object.
     *
     * @param obj The Object to compare with the current Object.
     * @return true if the specified Object is equal to the current Object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. Without them,
        // the next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SerializedEntry)) {
            return false;
        }

        return valuesEqual((SerializedEntry) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current Object.
     */
    @Override
    public int hashCode() {
        // Computes 31*(31*h(name)+h(type))+h(value), with null counting as 0. For example, hashes
        // 1, 2 and 3 give 31*33+3 = 1026. This matches the fields compared by equals.
        int hash = 31 * (31 * ((name != null) ? name.hashCode() : 0) + ((type != null) ? type.hashCode() : 0)) + ((value != null) ? value.hashCode() : 0);
        return hash;
    }

    /**
     * Same result as clone(). Both return a new entry built by copy().
     */
    @Override
    public Object Clone() {
        return copy();
    }

}
