/*
 * Stores named parameters in a dictionary and accepts only names listed in a nested list of
 * supported names. The constructor registers two names and then sets "format-pretty-print" to
 * false, so a new instance iterates exactly one entry. setParameter asks canSetParameter first and
 * either replaces an existing entry or adds a new one. An unknown name raises DomException with
 * code 9. Iterating the object yields the stored key/value pairs, not the supported names.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.ported.core.engine.lang.system.collections.CadIterator;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public class DomConfiguration implements DomConfigurationMarker, CadCollection<KeyValuePair2<String, Object>> {
    /**
     * Holds the names setParameter will accept; the constructor fills it.
     */
    private ParameterNameListImpl supportedNames = new ParameterNameListImpl();
    /**
     * Holds the current values, keyed by parameter name.
     */
    private Dictionary2<String, Object> parameters = new Dictionary2<>();

    public DomConfiguration() {
        this.supportedNames.addName("error-handler");
        this.supportedNames.addName("format-pretty-print");
        // This must follow the addName calls, because setParameter rejects any name not yet
        // registered.
        this.setParameter("format-pretty-print", false);
    }

    public void setParameter(String name, Object value) {
        // Code 9 maps to NotSupportedError in DomException.
        if (!this.canSetParameter(name, value)) {
            throw new DomException(9);
        } else {
            // A known key is overwritten through set_Item, and a new key goes through addItem.
            if (this.parameters.containsKey(name)) {
                this.parameters.set_Item(name, value);
            } else {
                this.parameters.addItem(name, value);
            }

        }
    }

    /**
     * Only the name is checked and the value is never inspected, so any value passes for a
     * supported name.
     */
    public boolean canSetParameter(String name, Object value) {
        return this.getParameterNames().contains(name);
    }

    public ParameterNameList getParameterNames() {
        return this.supportedNames;
    }

    @Override
    public CadIterator<KeyValuePair2<String, Object>> iterator() {
        return this.parameters.iterator();
    }

    /**
     * Keeps the supported names in an ItemList built on first use, so an instance with no names
     * added allocates nothing.
     */
    private static class ParameterNameListImpl implements ParameterNameList {
        private ItemList<String> names;

        public void addName(String name) {
            this.ensureNames().addItem(name);
        }

        @Override
        public boolean contains(String name) {
            return this.ensureNames().containsItem(name);
        }

        // The list is created lazily on first access.
        private ItemList<String> ensureNames() {
            if (this.names == null) {
                this.names = new ItemList<>();
            }

            return this.names;
        }

        @Override
        public CadIterator<String> iterator() {
            return this.ensureNames().iterator();
        }
    }
}
