package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;

/**
 * Represents a list of ActiveX properties.
 */
public interface IControlPropertiesCollection
        extends IGenericEnumerable<KeyValuePair<String, String>> {
    /**
     * Returns number of elements in collection.
     *
     * @return
     */
    int getCount();

    /**
     * Adds new entry to collection
     *
     * @param key
     * key of the element
     *
     * @param value
     * value
     */
    void add(String key, String value);

    /**
     * Returns ActiveX property from collection by key
     *
     * @return
     */
    String get_Item(String key);

    /**
     * Returns list of names of ActiveX properties.
     *
     * @return
     */
    com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericCollection<String> getNamesOfProperties();
}
