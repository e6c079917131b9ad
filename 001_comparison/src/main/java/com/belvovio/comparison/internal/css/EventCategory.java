package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.office.document.internal.KeyedCollection;

import java.util.Iterator;

/**
 * Represents the list of XML attributes attached to an element, keyed by attribute name.
 */
public class EventCategory implements Iterable<XmlAttribute> {
    /**
     * Creates a new instance.
     */
    EventCategory() {
    }

    /**
     * Returns the number of attributes in the list.
     */
    public int getCount() {
        return attributes.getCount();
    }

    /**
     * Returns an attribute in the list at the specified index.
     */
    public XmlAttribute getAt(int index) {
        return attributes.getAt(index);
    }

    /**
     * Returns an enumerator object that can iterate through the attributes.
     */
    @Override
    public Iterator<XmlAttribute> iterator() {
        return attributes.values().iterator();
    }

    /**
     * Adds an item to the list.
     */
    public void add(XmlAttribute value) {
        // Attributes are keyed by their name. replace uses set for the same key.
        attributes.add(value.getName(), value);
    }

    final void replace(XmlAttribute value) {
        attributes.set(value.getName(), value);
    }

    /**
     * Creates a deep copy of this object.
     */
    final EventCategory copy() {
        // Each attribute is copied, so changing a value in the copy leaves the original untouched.
        EventCategory collection = new EventCategory();
        for (XmlAttribute attribute : this) {
            collection.add(attribute.copy());
        }

        return collection;
    }

    private KeyedCollection<XmlAttribute> attributes = new KeyedCollection<XmlAttribute>();
}
