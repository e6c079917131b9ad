/*
 * An editable ObservableList of TypedValue2 entries. createEntry builds an entry from a key and a
 * value, inserts it and returns it.
 */
package com.belvovio.comparison.internal.layout5;

public final class EntryCollection extends ObservableList<TypedValue2> {
    final TypedValue2 createEntry(String identifier, Object value) {
        return addEntry(identifier, value);
    }

    private TypedValue2 addEntry(String key, Object value) {
        TypedValue2 result = new TypedValue2(key, value);
        insertItem(result);
        return result;
    }

    @Override
    public final void clear() {
        clearItems();
        // Runs after clearItems, so the list is already empty when onCleared is called.
        onCleared();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
