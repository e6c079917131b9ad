/*
 * Exposes a fixed set of byte-keyed properties from a PropertyBag as a list of KeyValue fields
 * whose values are fetched lazily. getAllFields builds one field per key through createField. Each
 * field holds a ValueProvider that reaches the bag through getValue only when provide is invoked,
 * so a field shows the bag's contents at read time, not at construction. getItems, the
 * FieldListBase override, turns that array into an ItemSequence. The bag passed to the constructor
 * is the only state and is never reassigned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemSequence;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;

class ByteFieldList extends FieldListBase<KeyValue<Byte>> {
    /**
     * Backing store for every field value and for getDisplayName; it is queried on each access and
     * nothing read from it is kept in this class.
     */
    private final PropertyBag source;

    ByteFieldList(PropertyBag source) {
        this.source = source;
    }

    /**
     * Pairs the key's identifier, cast to Byte from getKey, with a provider that defers the
     * lookup. Creating the field reads nothing from the bag; the read happens each time provide is
     * called.
     */
    final <TValue> KeyValue<Byte> createField(TypedKey<TValue, Byte> key) {
        return new KeyValue<Byte>(new ValueProvider<Object>() {
            @Override
            public Object provide() {
                // Runs on every provide call, so two reads of the same field can return different
                // values if the bag changes in between; the copy made here is copied once more
                // inside getValue.
                return getValue(key.copy());
            }
        }, (Byte) key.getKey());
    }

    /**
     * Builds 71 fields, one per key, in array order. The numbered keys run from 01 to 71, except
     * that the 31st slot holds DISPLAY_NAME, and the sequence keeps this order. Each call creates
     * new KeyValue objects and new providers.
     */
    final NodeSequence<KeyValue<Byte>> getAllFields() {
        return com.belvovio.comparison.internal.layout5.base.Defaults.ArrayCopy.toSequence(new KeyValue[]{
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_01.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_02.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_03.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_04.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_05.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_06.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_07.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_08.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_09.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_10.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_11.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_12.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_13.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_14.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_15.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_16.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_17.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_18.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_19.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_20.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_21.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_22.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_23.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_24.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_25.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_26.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_27.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_28.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_29.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_30.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.DISPLAY_NAME.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_32.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_33.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_34.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_35.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_36.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_37.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_38.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_39.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_40.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_41.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_42.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_43.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_44.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_45.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_46.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_47.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_48.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_49.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_50.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_51.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_52.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_53.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_54.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_55.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_56.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_57.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_58.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_59.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_60.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_61.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_62.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_63.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_64.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_65.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_66.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_67.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_68.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_69.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_70.copy()),
                (KeyValue<Byte>) createField(PropertyKeys.BYTE_PROPERTY_71.copy())
        });
    }

    /**
     * Rebuilds the whole field array on every call before converting it, so repeated calls cost 71
     * field creations each and share no objects.
     */
    @Override
    ItemSequence<KeyValue<Byte>> getItems() {
        return getAllFields().toItemSequence();
    }

    /**
     * Reads DISPLAY_NAME straight from the bag; the same key is also the 31st entry of
     * getAllFields, so the name can be reached either way.
     */
    public final String getDisplayName()
    {
        return source.getValue(PropertyKeys.DISPLAY_NAME.copy());
    }

    /**
     * Path from each field's provider to the bag; it returns whatever Object the bag gives, with
     * no conversion to Byte or to the key's value type.
     */
    final <TValue> Object getValue(TypedKey<TValue, Byte> key)
    {
        return source.getValue(key.copy());
    }
}
