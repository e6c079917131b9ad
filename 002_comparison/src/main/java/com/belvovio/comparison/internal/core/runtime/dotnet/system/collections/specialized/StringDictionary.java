package com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized;

import com.belvovio.comparison.internal.core.runtime.dotnet.internal.strings.StringHelper;
import com.belvovio.comparison.internal.core.runtime.dotnet.internal.culture.Cultures;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.Hashtable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IEnumerable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IEnumerator;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

/**
 * Keys are case-insensitive: each key is lowered with the invariant culture before it reaches the
 * table, so "Key" and "KEY" name the same entry.
 */
public class StringDictionary implements IEnumerable {

    private Hashtable table = new Hashtable();

    // key:
    // Key of the entry to get.
    //
    // Return value:
    // The value associated with the specified key.
    //
    // Exceptions:
    // System.ArgumentNullException:
    // Key is null reference.
    public String get_Item(String key) {
        // A null key is rejected before lowering, which would otherwise receive it.
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        return (String) table.get_Item(StringHelper.toLower(key, Cultures.getInvariant()));
    }

    // key:
    // The key of the entry to add.
    //
    // value:
    // add the key value.
    //
    // Exceptions:
    // System.ArgumentNullException:
    // Key is null reference.
    public void add(String key, String value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        // A key that differs only in case from a stored one collides with that entry in the table.
        table.addItem(StringHelper.toLower(key, Cultures.getInvariant()), value);
    }


    // key:
    // The key to look up.
    //
    // Return value:
    // True, if the key is found in the dictionary, if not False.
    //
    // Exceptions:
    // System.ArgumentNullException:
    // Key is a null reference.
    public boolean containsKey(String key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }

        return table.containsKey(StringHelper.toLower(key, Cultures.getInvariant()));
    }

    public IEnumerator iterator() {
        // Enumerates the table directly, so keys come back lowered, not as they were added.
        return table.iterator();
    }
}
