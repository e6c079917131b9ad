package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;
import com.belvovio.comparison.internal.common.model.shapes.generic.collections.Dictionary2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.common.model.shapes.system.array.StringComparers;

import java.util.Iterator;

/**
 * Holds string properties and an owner element.
 */
class ShapeAttributes extends SettingsBase {
    /**
     * Created once and never replaced; getProperties hands out this live dictionary.
     */
    private final Dictionary2<String, String> properties = new Dictionary2<String, String>(StringComparers.defaultComparer());

    private ChildContainerElement owner;

    /**
     * Gets the properties mapping.
     * @return The property dictionary.
     */
    public final Dictionary2<String, String> getProperties() {
        return properties;
    }

    /**
     * Gets the owner.
     * @return The owner.
     */
    public final ChildContainerElement getOwner() {
        return owner;
    }

    /**
     * Sets the owner.
     * @param value The owner.
     */
    public final void setOwner(ChildContainerElement value) {
        owner = value;
    }

    /**
     * Copies data from another instance.
     * @param source The source.
     */
    public final void copyFrom(ShapeAttributes source) {
        if (source.owner != null) {
            // The owner is duplicated so the two instances never share one, and a null source
            // owner clears ours.
            owner = source.owner.duplicate();
        } else {
            owner = null;
        }

        // Cleared first so that keys missing from the source do not survive the copy.
        properties.clear();

        Iterator e = source.getProperties().getKeys().iterator();
        try {
            while (e.hasNext()) {
                String key = (String) e.next();
                properties.addItem(key, source.getProperties().get_Item(key));
            }
        } finally {
            // The iterator is disposed even when copying throws.
            if (TypeChecks.isOfType(e, Disposable.class)) {
                ((Disposable) e).dispose();
            }
        }
    }

    /**
     * Puts a property into the mapping.
     * @param key The key.
     * @param value The value.
     */
    public final void putProperty(String key, String value) {
        // Overwrites an existing key instead of adding it a second time.
        if (properties.containsKey(key)) {
            properties.set_Item(key, value);
        } else {
            properties.addItem(key, value);
        }
    }
}
