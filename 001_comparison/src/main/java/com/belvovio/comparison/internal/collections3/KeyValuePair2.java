package com.belvovio.comparison.internal.collections3;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.imaging.system.serialization.DataObject;
import com.belvovio.comparison.internal.core.api.imaging.system.serialization.ElementFactory;
import com.belvovio.comparison.internal.core.api.imaging.system.serialization.TypeUtils;

/**
 * Represents a pair of objects: key and value.
 *
 * @param <TKey>   Key type
 * @param <TValue> Value type
 */
@CadSerializable
public class KeyValuePair2<TKey, TValue> extends DataObject {
    /**
     * No setters exist; only the constructor, copyTo and CloneTo assign these fields.
     */
    private TKey key;
    private TValue value;

    /**
     * Needed by the ElementFactory registered below to build empty instances.
     */
    public KeyValuePair2() {
    }

    /**
     * Gets a key.
     *
     * @return The key
     */
    public TKey getKey() {
        return this.key;
    }

    /**
     * Gets a value.
     *
     * @return The value
     */
    public TValue getValue() {
        return this.value;
    }

    public KeyValuePair2(TKey key, TValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // Null parts print as empty; key 1 with a null value gives "[1, ]".
        return StringUtils.concat(new String[]{"[", this.getKey() != null ? this.getKey().toString() : "", ", ",
                this.getValue() != null ? this.getValue().toString() : "", "]"});
    }

    /**
     * Copies cloned value to existing object.
     *
     * @param clone Object where to copy cloned value.
     */
    public void copyTo(KeyValuePair2 clone) {
        // Shallow copy: the key and value references are shared, not duplicated.
        clone.key = key;
        clone.value = value;
    }

    /**
     * Creates an object copy
     *
     * @return The same type of object with the same data
     */
    public KeyValuePair2<TKey, TValue> copy() {
        KeyValuePair2<TKey, TValue> clone = (KeyValuePair2<TKey, TValue>) new KeyValuePair2<TKey, TValue>();
        this.copyTo(clone);
        return clone;
    }

    /**
     * Also creates the copy of object, but shallow copy.
     *
     * @return The same type of object with the same data
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compares two objects with the same type for key,value equality.
     *
     * @param other The object for comparison
     * @return Whether objects has equal key and value
     */
    private boolean equalsKeyValue(KeyValuePair2<TKey, TValue> other) {
        return (ObjectUtils.areEqual(other.key, key) &&
                ObjectUtils.areEqual(other.value, value));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Type arguments are erased, so pairs with any type arguments are compared by contents.
        if (!(o instanceof KeyValuePair2<?, ?>)) {
            return false;
        }
        return equalsKeyValue((KeyValuePair2<TKey, TValue>) o);
    }

    @Override
    public int hashCode() {
        // A null part contributes 0. For example, key hash 2 and value hash 5 give 31*2+5 = 67.
        return 31 * (key != null ? key.hashCode() : 0) + (value != null ? value.hashCode() : 0);
    }

    /**
     * Creates a copy of this pair.
     *
     * @return Cloned object of the same type.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object clone) {
        // The argument must be a KeyValuePair2, or the cast throws ClassCastException.
        this.copyTo((KeyValuePair2<TKey, TValue>) clone);
    }

    static {
        // Registers a factory so the serialization layer can create empty instances of this type.
        TypeUtils.register(KeyValuePair2.class, new ElementFactory() {
            public KeyValuePair2 create() {return new KeyValuePair2();}

			@Override
			public Object createInstance() {
				return create();
			}
        });
    }
}
