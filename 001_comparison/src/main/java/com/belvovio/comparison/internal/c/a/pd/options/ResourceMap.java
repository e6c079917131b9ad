/*
 * Presents the bound document's trailer as a dictionary from String keys to XmpValue entries. Each
 * typed operation first calls ensureOpen and then delegates to getDocument().getTrailer(), so no
 * entries are held here. The Object-typed IDictionary overloads cast their arguments and forward
 * to the typed methods, which is where the open check happens.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.XmpValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyList;

public final class ResourceMap extends SaveableDocument implements IDictionary {

    @Override
    public void clear() {
        ensureOpen();
        getDocument().getTrailer().clear();
    }

    private Object lockObject = new Object();

    /**
     * Both addItem overloads also reach the trailer's addEntry, the Object-keyed one through this
     * method.
     */
    public void addEntry(String key, XmpValue value) {
        ensureOpen();
        getDocument().getTrailer().addEntry(key, value);
    }

    @Override
    public IEnumerator<KeyValuePair2<String, XmpValue>> iterator() {
        ensureOpen();
        return getDocument().getTrailer().iterator();
    }

    @Override
    public ReadOnlyList<String> getKeys() {
        ensureOpen();
        return getDocument().getTrailer().getKeys();
    }

    public boolean removeItemByKey(String key) {
        ensureOpen();
        return getDocument().getTrailer().removeItemByKey(key);
    }

    @Override
    public ReadOnlyList<XmpValue> getValues() {
        ensureOpen();
        return getDocument().getTrailer().getValues();
    }

    public XmpValue getValueByKey(String key) {
        ensureOpen();
        return getDocument().getTrailer().getValueByKey(key);
    }

    public void setItemByKey(String key, XmpValue value) {
        ensureOpen();
        getDocument().getTrailer().setItemByKey(key, value);
    }

    /**
     * Reports false without checking whether the document is open.
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    public void copyToTArray(KeyValuePair2<String, XmpValue>[] array, int arrayIndex) {
        ensureOpen();
        getDocument().getTrailer().copyToTArray(array, arrayIndex);
    }

    @Override
    public int size() {
        ensureOpen();
        return getDocument().getTrailer().size();
    }

    public boolean containsKey(String key) {
        ensureOpen();
        return getDocument().getTrailer().containsKey(key);
    }

    /**
     * The value array is passed unchanged to the trailer's tryGetValue.
     */
    public boolean tryGetValue(String key, Object[] value) {
        ensureOpen();
        return getDocument().getTrailer().tryGetValue(key, value);
    }

    public void addItem(KeyValuePair2<String, XmpValue> item) {
        ensureOpen();
        getDocument().getTrailer().addEntry(item.getKey(), item.getValue());
    }

    public boolean containsItem(KeyValuePair2<String, XmpValue> item) {
        ensureOpen();
        return getDocument().getTrailer().containsItem(item);
    }

    public boolean removeItem(KeyValuePair2<String, XmpValue> item) {
        ensureOpen();
        return getDocument().getTrailer().removeItem(item);
    }

    /**
     * Casts, then forwards; a key that is not a String or a value that is not an XmpValue fails
     * with ClassCastException before ensureOpen or the trailer is reached.
     */
    @Override
    public void set_Item(Object key, Object value) {
        setItemByKey((String) key, (XmpValue) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getValueByKey((String) key);
    }

    /**
     * Because key is cast to String, overload resolution picks the typed tryGetValue at compile
     * time, so this method does not call itself. The same holds for the other Object-typed
     * overloads below.
     */
    @Override
    public boolean tryGetValue(Object key, Object[] value) {
        return tryGetValue((String) key, value);
    }

    @Override
    public boolean removeItemByKey(Object key) {
        return removeItemByKey((String) key);
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey((String) key);
    }

    @Override
    public void addItem(Object key, Object value) {
        addEntry((String) key, (XmpValue) value);
    }

    @Override
    public boolean removeItem(Object item) {
        return removeItem((KeyValuePair2) item);
    }

    /**
     * The cast needs an array whose runtime type is KeyValuePair2[] or a subtype. A plain Object[]
     * fails with ClassCastException even if every element is a pair.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyToTArray((KeyValuePair2[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return containsItem((KeyValuePair2) item);
    }

    /**
     * Casts to the raw pair type and forwards to the typed addItem, which splits the pair into key
     * and value for the trailer.
     */
    @Override
    public void addItem(Object item) {
        addItem((KeyValuePair2) item);
    }
}
