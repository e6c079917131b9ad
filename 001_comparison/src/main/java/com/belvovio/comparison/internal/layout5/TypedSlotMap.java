/*
 * Stores the values of typed keys in a fixed array of slots, sized from the scalar type given to
 * the constructor. A key maps to a slot by the low eight bits of its key code, and each slot holds
 * a TypedValue that is created on first read or write.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.framework.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.framework.system.Scalar;

class TypedSlotMap<T extends Number> extends ValueAccessor<T> {
    public TypedSlotMap(Class<? extends Scalar> valueType) {
        initialize(valueType);
    }

    final <TValue> void setSlot(TypedKey<TValue, T> k, Slot s) {
        slots[k.asAny().getKeyCode() & 255] = s;
    }

    private int slotCount;
    /**
     * Java runs this initializer before the constructor body, so it yields a zero-length array
     * that initialize then replaces.
     */
    private Slot[] slots = new Slot[slotCount];

    public final <TValue> TValue getValue(TypeKey<TValue, T, ?> k) {
        // Example: key code 259 gives slot 3, the same slot as key code 3. The index must be below
        // slotCount.
        int i = k.getKeyCode() & 255;
        Slot s = slots[i];
        // For an unset slot, a TypedValue of the key's value type is stored, so later reads and
        // writes share it.
        if (s == null) {
            TypedValue<TValue, T> tv;
            tv = new TypedValue<TValue, T>(k.getValueType());
            slots[i] = tv;
            return tv.getValue();
        }
        return ((TypedValue<TValue, T>) s).getValue();
    }

    public final <TValue> void setValue(TypeKey<TValue, T, ?> k, TValue v) {
        int i = k.getKeyCode() & 255;
        Slot s = slots[i];
        if (s == null) {
            slots[i] = new TypedValue<TValue, T>(k.getValueType(), v);
        } else {
            ((TypedValue<TValue, T>) s).setValue(v);
        }
    }

    public final <TValue> void putTypedValue(Class<TValue> type, TypedKey<TValue, T> k, TValue v) {
        putValue(k, v);
    }

    public final <TValue> void putValue(TypedKey<TValue, T> k, TValue v) {
        TypeKey kl = k.asAny();
        // The value passes through the key's fromJava before it is stored.
        setValue(kl, (TValue) kl.fromJava(v));
    }

    @Override
    <TValue> TValue read(TypeKey<TValue, T, ?> k) {
        return getValue(k);
    }

    private void initialize(Class<? extends Scalar> valueType) {
        valueClass = valueType;
        slotCount = Scalar.sizeOf(Iterables.typeOf(valueClass)).size();
        slots = new Slot[slotCount];
    }

    private Class<? extends Scalar> valueClass;

    @Override
    <TValue> void write(TypeKey<TValue, T, ?> k, TValue v)

    {
        setValue(k, v);
    }

}
