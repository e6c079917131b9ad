/*
 * An integer-keyed attribute bag built on AttributeBase. It adds default lookup, copying, merging
 * against a base bag and comparison. Defaults come from a fresh instance that each subclass
 * returns from newInstance, and that fresh instance is rebuilt on every default lookup. Complex
 * attributes are deep-cloned when copied, except inherited ones, which are skipped, and
 * FontNameHelper values, which are shared. List attributes are combined with or inherit from the
 * matching destination or base value.
 */
package com.belvovio.comparison.internal.fields2;

abstract class PropertyBag extends com.belvovio.comparison.internal.datetime.AttributeBase
{
    /**
     * Clamps a stored value up to minValue: stored 3 with minValue 5 gives 5, stored 7 gives 7,
     * and a missing key gives 5. The stored value must be an Integer for the cast to succeed.
     */
    final int getIntOrDefault(int key, int minValue)
    {
        Object value = get(key);
        if (value == null)
        {
            return minValue;
        }
        else
        {
            int intValue = (int)value;
            return intValue >= minValue ? intValue : minValue;
        }
    }

    final Object getValueOrDefault(int key)
    {
        Object value = get(key);
        if (value != null)
            return value;
        return getDefaultValue(key);
    }

    /**
     * The default is whatever a newly constructed bag holds for the key. A key absent from that
     * fresh bag is treated as unknown and throws.
     */
    public final Object getDefaultValue(int key)
    {
        PropertyBag tmp = newInstance();
        int index = tmp.indexOfKey(key);
        if (index < 0)
            throw new IllegalStateException("Requested default value for an unknown attribute.");
        return tmp.getValueAt(index);
    }

    public final void assign(int key, Object value)
    {
        set(key, value);
    }

    public final void assignIfNotNull(int key, Object value)
    {
        if (value != null)
            set(key, value);
    }

    /**
     * Stores the value only when it differs from the default, or when there is no default. A value
     * equal to the default leaves the bag unchanged, including any value already there.
     */
    public final void assignIfChanged(int key, Object value)
    {
        Object defaultValue = getDefaultValue(key);
        if (defaultValue == null || !value.equals(defaultValue))
        {
            set(key, value);
        }
    }

    protected final void assignOrRemove(int key, Object value, boolean condition)
    {
        if (condition)
        {
            set(key, value);
        }
        else
        {
            remove(key);
        }
    }

    /**
     * Moves rather than copies: the key leaves this bag and is set on the destination, and nothing
     * happens when it is absent here.
     */
    final void moveTo(int key, PropertyBag dstAttrs)
    {
        Object value = get(key);
        if (value != null)
        {
            remove(key);
            dstAttrs.set(key, value);
        }
    }

    /**
     * Mirrors one key into the destination while leaving this bag unchanged. A present value is
     * copied, and deep-cloned first when inheritable and complex, so the destination does not
     * share it. An absent value removes the key from the destination.
     */
    final void moveToInheritable(int key, PropertyBag destAttrs, boolean inheritable) throws Exception
    {
        Object value = get(key);
        if (value != null)
        {
            if (inheritable && value instanceof ComplexAttr)
                value = ((ComplexAttr)value).deepClone();

            destAttrs.set(key, value);
        }
        else
        {
            destAttrs.remove(key);
        }
    }

    final void setIfAbsent(int key, Object value)
    {
        if (!containsKey(key))
            set(key, value);
    }

    protected abstract PropertyBag newInstance();

    /**
     * Starts from a shallow copy, then replaces each entry with a deep clone of complex values.
     * Inherited complex entries are skipped, so the copy keeps whatever the shallow copy holds for
     * them. Font name helpers stay shared.
     */
    PropertyBag deepCopy() throws Exception
    {
        PropertyBag copy = (PropertyBag)super.shallowCopy();
        for (int index = 0; index < getCount(); index++)
        {
            int key = getKeyAt(index);
            Object value = getValueAt(index);
            Object copyValue;
            if (value instanceof ComplexAttr)
            {
                ComplexAttr complexAttr = (ComplexAttr)value;
                if (complexAttr.isInheritedComplexAttr())
                    continue;

                copyValue = value instanceof FontNameHelper ? value : complexAttr.deepClone();
            }
            else
            {
                copyValue = value;
            }

            copy.set(key, copyValue);
        }
        return copy;
    }

    final void copyTo(PropertyBag dstAttrs) throws Exception
    {
        copyWith(dstAttrs, (AttributeSink)null);
    }

    /**
     * With clearValues set, the destination first receives every default from a fresh instance.
     * This bag's own values are then copied over them, so keys this bag lacks end up at their
     * defaults.
     */
    final void copyToOptionally(PropertyBag dstAttrs, boolean clearValues) throws Exception
    {
        if (clearValues)
        {
            PropertyBag defaults = newInstance();
            defaults.copyTo(dstAttrs);
        }

        copyTo(dstAttrs);
    }

    /**
     * When a sink is given, copied values go to it instead of the destination. The destination is
     * still read when lists are combined and booleans resolved.
     */
    final void copyWith(PropertyBag dstAttrs, AttributeSink sink) throws Exception
    {
        if (dstAttrs == null)
            throw new NullPointerException("dstAttrs");

        for (int index = 0; index < getCount(); index++)
        {
            int key = getKeyAt(index);
            Object value = getValueAt(index);

            copyValue(dstAttrs, key, value, sink);
        }
    }

    /**
     * Copies a property value to the destination attributes or to the sink.
     * Complex property values are cloned to create a new instance.
     */
    private static void copyValue(PropertyBag dstAttrs, int key, Object value, AttributeSink sink) throws Exception
    {
        Object newValue;
        if (value instanceof ComplexAttr)
        {
            ComplexAttr complexAttr = (ComplexAttr)value;
            if (complexAttr.isInheritedComplexAttr())
                return;

            // List values are merged with the list already at the destination key rather than
            // replacing it.
            if (complexAttr instanceof ListAttr)
            {
                ListAttr dstListAttr = (ListAttr)dstAttrs.get(key);
                newValue = ((ListAttr)complexAttr).combine(dstListAttr);
            }
            else if (complexAttr instanceof FontNameHelper)
            {
                newValue = complexAttr;
            }
            else
            {
                newValue = complexAttr.deepClone();
            }
        }
        else if (value instanceof BooleanAttr)
        {
            // Boolean attributes are resolved against the destination's current state for this key
            // before they are stored.
            BooleanAttr booleanValue = (BooleanAttr)value;
            newValue = booleanValue.resolve(dstAttrs, key);
        }
        else
        {
            newValue = value;
        }

        if (sink != null)
        {
            sink.put(key, newValue);
        }
        else
        {
            dstAttrs.set(key, newValue);
        }
    }

    /**
     * Copies only the listed keys that have a value here; missing keys leave the destination
     * untouched.
     */
    final void copyKeys(PropertyBag dstAttrs, int... keys) throws Exception
    {
        if (keys == null)
            throw new NullPointerException("keys");

        for (int key : keys)
        {
            Object value = get(key);
            if (value != null)
            {
                copyValue(dstAttrs, key, value, (AttributeSink)null);
            }
        }
    }

    final void mergeFrom(PropertyBag baseAttrs) throws Exception
    {
        // -1 is passed as the exception key so that no key is excluded.
        mergeExcept(baseAttrs, -1);
    }

    /**
     * Reduces this bag to its differences from the base. Keys whose values equal the base are
     * removed, and list values inherit from the base. Base keys this bag lacks are filled with
     * their default, merged with the base value when the default is complex. A fixed set of keys
     * is never touched, nor is the exception key.
     */
    final void mergeExcept(PropertyBag baseAttrs, int exceptionKey) throws Exception
    {
        if (baseAttrs == null)
            throw new NullPointerException("baseAttrs");

        int baseAttrIndex = 0;
        while (baseAttrIndex < baseAttrs.getCount())
        {
            int key = baseAttrs.getKeyAt(baseAttrIndex);
            if (key != exceptionKey)
            {
                switch (key)
                {
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 30:
                    case 40:
                    case 1125:
                    case 1580:
                    case 5103:
                    case 5106:
                    case 5107:
                    case 10010:
                        break;

                    default:
                        // removeAt changes indices in this bag only, while the loop walks the base
                        // bag, so no base entry is skipped.
                        int index = indexOfKey(key);
                        if (index >= 0)
                        {
                            Object baseValue = baseAttrs.getValueAt(baseAttrIndex);
                            Object dstValue = getValueAt(index);
                            if (baseValue.equals(dstValue))
                            {
                                removeAt(index);
                            }
                            else
                            {
                                mergeValue(dstValue, baseValue);
                            }
                        }
                        else
                        {
                            // A complex default is cloned before merging, so the shared default
                            // instance is not altered. Font name helpers are merged in place.
                            Object value = getDefaultValue(key);
                            if (value instanceof ComplexAttr)
                            {
                                if (!(value instanceof FontNameHelper))
                                    value = ((ComplexAttr)value).deepClone();
                                mergeValue(value, baseAttrs.getValueAt(baseAttrIndex));
                            }
                            set(key, value);
                        }
                        break;
                }
            }
            baseAttrIndex++;
        }
    }

    /**
     * Only list attributes carry inherited state. Any other value type is left as it is.
     */
    private static void mergeValue(Object dstValue, Object baseValue)
    {
        if (dstValue instanceof ListAttr)
            ((ListAttr)dstValue).inheritFrom((ListAttr)baseValue);
    }

    /**
     * Walks both bags in storage order, skipping keys in the sorted exclusion array. Each
     * remaining pair must have the same key and equal values, and both bags must run out together.
     * Example: this {1:a, 2:b, 5:c}, other {1:a, 5:c}, keys {2}: the pairs (1,1) and (5,5) match,
     * then both bags end, so the result is true.
     */
    final boolean isSameExcept(PropertyBag other, int[] keys)
    {
        int[] thisIndex = new int[1], otherIndex = new int[1], key = new int[1];
        boolean thisGotValue = false, otherGotValue = false;
        int thisKey = 0, otherKey = 0;

        while (true)
        {
            thisGotValue = findNextKey(this, thisIndex, key, keys);
            thisKey = key[0];

            otherGotValue = findNextKey(other, otherIndex, key, keys);
            otherKey = key[0];

            // If both have an entry, compare the keys and values and advance both cursors;
            // otherwise succeed only when both are exhausted at once.
            if (!(thisGotValue = (thisGotValue && otherGotValue ? thisKey == otherKey && getValueAt(thisIndex[0]++).equals(other.getValueAt(otherIndex[0]++)) : !thisGotValue && !otherGotValue)))
                break;

            // Stops after the exhausted-together case, which set thisGotValue to true and so ends
            // with a true result.
            if (!(thisGotValue && otherGotValue))
                break;
        }
        return thisGotValue;
    }

    final void removeDefaultValues()
    {
        PropertyBag defaultValues = newInstance();
        removeEqualTo(defaultValues);
    }

    /**
     * For each entry of the given bag, removes this bag's entry under the same key when the values
     * are equal. The given bag is only read.
     */
    final void removeEqualTo(PropertyBag dstAttrs)
    {
        for (int i = 0; i < dstAttrs.getCount(); i++)
        {
            int key = dstAttrs.getKeyAt(i);
            int index = indexOfKey(key);

            if (index >= 0)
            {
                Object dstValue = dstAttrs.getValueAt(i);
                Object baseValue = getValueAt(index);
                if (dstValue.equals(baseValue))
                    removeAt(index);
            }
        }
    }

    /**
     * Advances the cursor past excluded keys without consuming the key it stops on, and returns
     * whether such a key exists. The caller increments the cursor after comparing. The exclusion
     * array must be sorted ascending for the binary search, and a null array excludes nothing.
     */
    private static boolean findNextKey(PropertyBag bag, int[] i, int[] key, int[] keys)
    {
        int count = bag.getCount();
        // The length is only used when keys is non-null.
        int length = keys != null ? keys.length : 0;
        while (i[0] < count)
        {
            key[0] = bag.getKeyAt(i[0]);
            if (keys != null && com.belvovio.comparison.internal.datetime.ArrayUtil.binarySearch(keys, 0, length, key[0]) >= 0)
            {
                i[0]++;
                continue;
            }
            return true;
        }
        return false;
    }
}
