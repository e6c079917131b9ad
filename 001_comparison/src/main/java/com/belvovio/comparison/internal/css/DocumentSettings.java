/*
 * Keeps numbered options in a property store whose parent is a snapshot of a shared defaults
 * instance, which the static block fills for keys 0 to 12. Typed accessors read or write one key
 * each and cast the stored object to the expected type. copy() builds an independent duplicate.
 * SettingsSnapshot wraps a settings object as a style provider, and cloning the provider also
 * copies that settings object.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.SettingValue;

import java.util.ArrayList;
import java.util.Iterator;

final class DocumentSettings implements Cloneable {
    private PropertyStore properties = new PropertyMap();
    /**
     * Built once in the static block. While the constructor runs for this very instance the field
     * is still null, so the defaults instance gets a snapshot whose owner is null.
     */
    private static DocumentSettings defaults;

    static {
        defaults = new DocumentSettings();
        defaults.put(0, 0);
        defaults.put(1, 0);
        defaults.put(2, true);
        defaults.put(3, false);
        defaults.put(4, true);
        defaults.put(5, true);
        defaults.put(6, true);
        defaults.put(7, false);
        defaults.put(8, null);
        defaults.put(9, null);
        defaults.put(10, 1);
        defaults.put(11, null);
        defaults.put(12, null);
    }

    DocumentSettings() {
        registerSnapshot(defaults);
    }

    final DocumentSettings copy() {
        // Object.clone copies fields shallowly, so the clone would share this instance's property
        // store until the next line gives it its own copy.
        DocumentSettings clone = (DocumentSettings)memberwiseClone();
        clone.properties = properties.copy();

        // The clone keeps the original values; this instance receives fresh copies of them
        final OptionValue v8;
        if ((v8 = (OptionValue) getRaw(8)) != null) {
            put(8, v8.deepClone());
        }

        // Key 11 is rebuilt element by element into a new list of Integer, so the two instances
        // stop sharing one list object.
        final ArrayList v11 = (ArrayList) getRaw(11);
        if (v11 != null) {

            ArrayList<Integer> v = new ArrayList<Integer>();
            for(Iterator<Integer> iterator = v11.iterator(); iterator.hasNext();) {
                int integer = iterator.next().intValue();
                ListUtil.add(v, Integer.valueOf(integer));
            }

            put(11, v);
        }

        final SettingValue v12 = (SettingValue)getRaw(12);
        if (v12 != null) {
            put(12, ContentBase.copyOf(v12));
        }
        return clone;
    }

    private void registerSnapshot(DocumentSettings snapshot) {
        properties.setParentRef(new SettingsSnapshot(snapshot));
    }

    final void put(int key, Object value) {
        properties.setValue(key, value);
    }

    /**
     * getValue goes through the store's getValue while getRaw uses getLocalValue. Most option
     * getters use getValue; getOption11 uses getRaw.
     */
    private Object getValue(int key) {
        return properties.getValue(key);
    }

    final Object getRaw(int key) {
        return properties.getLocalValue(key);
    }

    final int size() {
        return properties.getCount();
    }

    final void setOption3(boolean value) {
        put(3, value);
    }

    /**
     * The cast unboxes the stored Boolean, so a null under key 4 would throw NullPointerException.
     * The defaults map keys 2 to 7 to booleans and key 10 to 1.
     */
    final boolean isOption4() {
        return (Boolean)getValue(4);
    }

    final void setOption4(boolean value) {
        put(4, value);
    }

    final boolean isOption5() {
        return (Boolean)getValue(5);
    }

    final void setOption5(boolean value) {
        put(5, value);
    }

    final boolean isOption6() {
        return (Boolean)getValue(6);
    }

    final void setOption6(boolean value) {
        put(6, value);
    }

    final int getOption10() {
        return (Integer)getValue(10);
    }

    final void setOption10(int value) {
        put(10, value);
    }

    final boolean isOption7() {
        return (Boolean)getValue(7);
    }

    final void setOption7(boolean value) {
        put(7, value);
    }

    final OptionValue getOption8() {
        return (OptionValue) getValue(8);
    }

    final ArrayList<Integer> getOption11() {
        return (ArrayList) getRaw(11);
    }

    final boolean isOption2() {
        return (Boolean) getValue(2);
    }

    /**
     * CloneNotSupportedException cannot occur while the class implements Cloneable. It is rethrown
     * unchecked so callers need not declare it.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch(CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    static final class SettingsSnapshot implements StyleProvider, Cloneable {
        private DocumentSettings owner;

        SettingsSnapshot(DocumentSettings settings) {
            owner = settings;
        }

        @Override
        public final PropertyStore getPropertyStore() {
            if (owner != null) {
                return owner.properties;
            }
            return null;
        }

        @Override
        public final StyleProvider cloneProvider() {
            // The shallow clone would share the owner. Replacing it with owner.copy() gives the
            // new snapshot its own settings object, while a null owner stays null.
            SettingsSnapshot snapshot = (SettingsSnapshot) memberwiseClone();
            if (owner != null) {
                snapshot.owner = owner.copy();
            }
            return snapshot;
        }

        private Object memberwiseClone() {
            try {
                return this.clone();
            }
            catch(CloneNotSupportedException cloneNotSupportedException) {
                throw new IllegalStateException(cloneNotSupportedException);
            }
        }
    }
}
