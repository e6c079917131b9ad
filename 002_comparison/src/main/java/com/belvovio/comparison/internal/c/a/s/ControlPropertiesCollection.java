package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;

/// <summary>
/// Extentions for ActiveX controls.
/// </summary>
public class ControlPropertiesCollection implements IControlPropertiesCollection {

    ControlPropertiesCollection() {
    }

    /// <summary>
    /// Add new property of OLE object.
    /// </summary>
    /// <param name="name">Property name.</param>
    /// <param name="value">Property value.</param>
    @Override
    public final void add(String name, String value) {
        properties.addItem(name, value);
    }

    /// <summary>
    /// Get OLE property value.
    /// </summary>
    /// <param name="name">Property name.</param>
    @Override
    public final String get_Item(String name) {
        // The one-element array acts as the out parameter. It starts as null, which is what the
        // method returns for a name that tryGetValue does not find.
        String[] value = new String[]{null};
        properties.tryGetValue(name, value);
        return value[0];
    }

    /**
     * Gets the names of properties.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericCollection<String> getNamesOfProperties() {
        // Returns the dictionary's own key collection.
        return properties.getKeys();
    }

    /// <summary>
    /// Get the number of properties in the collection.
    /// </summary>
    @Override
    public final int getCount() {
        return properties.size();
    }

    /// <summary>
    /// Returns an enumerator that iterates through a collection.
    /// </summary>
    /// <returns>
    /// An <see cref="IGenericEnumerator"/> object that can be used to iterate through the collection.
    /// </returns>
    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iterator() {
        return properties.iterator();
    }

    /**
     * Property names are the keys, and each name maps to one string value.
     */
    Dictionary<String, String> properties = new Dictionary<>();
}
