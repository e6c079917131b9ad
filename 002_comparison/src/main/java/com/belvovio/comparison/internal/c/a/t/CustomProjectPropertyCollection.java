/*
 * Keyed collection that builds a custom property from a name and value and adds it in one step.
 * clear and remove-by-name check read-only state first, though isReadOnly here returns false.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class CustomProjectPropertyCollection extends PropertyKeyedCollection<CustomProjectProperty> {
    final CustomProjectProperty addProperty(String name, Object value) {
        return createProperty(name, value);
    }

    /**
     * The constructor's null check runs before add, so a rejected value never enters the
     * collection.
     */
    private CustomProjectProperty createProperty(String name, Object value) {
        CustomProjectProperty customProjectProperty = new CustomProjectProperty(name, value);
        add(customProjectProperty);
        return customProjectProperty;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public final void clear() {
        checkNotReadOnly();
        clearItems();
    }

    public final boolean remove(String name) {
        checkNotReadOnly();
        return removeByName(name);
    }
}
