package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ICollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.XmpStore;

/**
 * Provides public object-oriented API for operating with Metadata values.
 */
public final class Metadata implements IDictionary<String, XmpValue> {
    /**
     * Initialize a new instance of Meta
     * @param store The store.
     */
    Metadata(XmpStore store) {
        // Wraps the given store without copying it. Every change made here goes straight into that
        // store.
        this.store = store;
    }

    /**
     * Initialize a new instance of Meta
     */
    Metadata() {
        // Starts with a new, empty store.
        this.store = new XmpStore();
    }

    private XmpStore store;

    XmpStore getStore() {
        return store;
    }

    /// Gets the number of <see cref="XmpValue"/> elements contained in this store.
    /// @return [read-only] The number of elements contained in the store.
    @Override
    public int size() {
        return this.store.size();
    }

    /// Indicates whether the store is read only.
    /// @return Gets a value indicating whether the store is read only.
    @Override
    public boolean isReadOnly() {
        return store.isReadOnly();
    }

    /// Registers the namespace URI for the prefix unless the prefix already has one.
    public void registerNamespaceUri(String prefix, String namespaceUri) {
        // An existing binding is never replaced. A later call that uses the same prefix with a
        // different URI has no effect.
        if (store.getNamespace(prefix) == null)
            store.addNamespace(prefix, namespaceUri);
    }

    /// Adds metadata <see cref="XmpValue"/> element to the <see cref="Metadata"/> store.
    /// @param key The key of the element.
    /// @param value The element to add to the <see cref="Metadata"/>.
    @Override
    public void addItem(String key, XmpValue value) {
        // Binds the xmp prefix before each keyed add, unless some URI is already registered for
        // that prefix.
        registerNamespaceUri("xmp", "http://ns.adobe.com/xap/1.0/");
        store.add(key, value);
    }

    /// Removes all <see cref="XmpValue"/> elements from the XmpStore.
    @Override
    public void clear() {
        store.clear();
    }

    /// Determines whether the <see cref="Metadata"/> contains a specific key.
    /// @param key The key to locate in the <see cref="Metadata"/>.
    ///  @return true if <paramref name="key"/> is found in the <see cref="Metadata"/>; otherwise, false.
    public boolean contains(String key) {
        return store.hasKey(key);
    }

    /// Copies the elements of the <see cref="Metadata"/> to an Array,
    /// starting at a particular Array index.
    /// @param array The one-dimensional Array that is the destination of the elements copied from <see cref="Metadata"/>.
    /// @param index The index in <paramref name="array"/> at which copying begins.
    @Override
    public void copyToTArray(KeyValuePair2<String, XmpValue>[] array, int index) {
        store.copyTo(array, index);
    }

    /// Removes a specific object from the <see cref="Metadata"/>.
    /// @param item The object to remove from the <see cref="Metadata"/>.
    /// @return true if <paramref name="item"/> was successfully removed from the <see cref="Metadata"/>;
    /// otherwise, false.
    @Override
    public boolean removeItem(KeyValuePair2<String, XmpValue> item) {
        return store.removeItem(item);
    }

    /// Returns an enumerator that iterates through the collection.
    /// @return A <see cref="IEnumerator{T}"/> that can be used to iterate through the collection.
    @Override
    public IEnumerator<KeyValuePair2<String, XmpValue>> iterator() {
        return store.iterator();
    }

    @Override
    public void addItem(KeyValuePair2<String, XmpValue> item) {
        // Unlike the keyed overload and set_Item, this path does not register the xmp namespace.
        store.add(item.getEntry());
    }

    @Override
    public boolean containsItem(KeyValuePair2<String, XmpValue> item) {
        return store.containsItem(item);
    }

    @Override
    public ICollection<String> getKeys() {
        return store.getKeys();
    }

    @Override
    public boolean removeItemByKey(String key) {
        return store.remove(key);
    }

    @Override
    public boolean containsKey(String key) {
        return store.containsKey(key);
    }

    @Override
    public boolean tryGetValue(String key, Object[] value) {
        return store.tryGetValue(key, value);
    }

    @Override
    public ICollection<XmpValue> getValues() {
        return store.getValues();
    }

    /// Gets or sets the <see cref="XmpValue"/> metadata element with the specified key.
    /// @param key The key of the <see cref="XmpValue"/> element to get or set.
    /// @return The <see cref="XmpValue"/> stored with corresponding key <paramref name="key"/>.
    @Override
    public XmpValue get_Item(String key) {
        return store.get(key);
    }

    @Override
    public void set_Item(String key, XmpValue value) {
        // Same xmp prefix binding as the keyed addItem, done before the value is set.
        registerNamespaceUri("xmp", "http://ns.adobe.com/xap/1.0/");
        store.set(key, value);
    }
}
