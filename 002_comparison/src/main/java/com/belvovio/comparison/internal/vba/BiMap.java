/*
 * Keeps a two-way mapping between left and right values in a pair of dictionaries, so a value can
 * be looked up from either side. put records a pair only on the sides where its key is still new.
 * Each getter reads one dictionary and throws KeyNotFoundException when the key is absent.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.runtime.system.KeyNotFoundException;

public class BiMap<Type1, Type2> {
    private Dictionary<Type1, Type2> _forward = new Dictionary<Type1, Type2>();
    private Dictionary<Type2, Type1> _reverse = new Dictionary<Type2, Type1>();

    /**
     * An existing key is never overwritten on either side: after put(a, 1) then put(a, 2),
     * getRight(a) stays 1 while getLeft(2) gives a.
     */
    public void put(Type1 item1, Type2 item2) {
        boolean hasItem1 = _forward.containsKey(item1);
        boolean hasItem2 = _reverse.containsKey(item2);
        if (!hasItem1) {
            _forward.set_Item(item1, item2);
        }
        if (!hasItem2) {
            _reverse.set_Item(item2, item1);
        }
    }

    public boolean containsLeft(Type1 item1) {
        return _forward.containsKey(item1);
    }

    /**
     * Uses a one-element array as the out slot for tryGetValue and puts defaultValue there when
     * the key is absent.
     */
    public Type2 getOrDefault(Type1 item1, Type2 defaultValue) {
        Object[] item2 = new Object[]{null};
        boolean status = _forward.tryGetValue(item1, item2);
        if (!status) {
            item2[0] = defaultValue;
        }
        return (Type2) item2[0];
    }

    public Type2 getRight(Type1 item1) {
        Object[] item2 = new Object[]{null};
        boolean status = _forward.tryGetValue(item1, item2);
        if (!status) {
            throw new KeyNotFoundException();
        }
        return (Type2) item2[0];
    }

    public Type1 getLeft(Type2 item2) {
        Object[] item1 = new Object[]{null};
        boolean status = _reverse.tryGetValue(item2, item1);
        if (!status) {
            throw new KeyNotFoundException();
        }
        return (Type1) item1[0];
    }
}
