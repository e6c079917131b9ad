/*
 * Base for parsed properties whose value is a list built by mapping each parsed item through
 * mapItem. convertValue sends the parsed collection to mapList. mapList fills a CloneableList in
 * iteration order, then passes it to prepareList so the subclass can adjust it. getFirstItem and
 * getSecondItem read positions 0 and 1 of the stored list.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.dom.svg.collections.ElementList;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.engine.markup.html.core.system.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

/// <summary>
/// Provides the base class for the SVG property whose value is a list of mapped items.
/// </summary>
public abstract class MappedProperty<TProperty, TValue>
        extends ParsedProperty {

    /**
     * Generic argument 0 is the property type and argument 1 is the item type. Unlike
     * ListProperty, both keys here use the flagged TypeKey variant.
     */
    private Class valueType2 = getTypeArgument(0);
    private Class itemType = getTypeArgument(1);

    protected MappedProperty(SvgElement context, String name, String value) {
        this(context, name, value, 0);
    }

    protected MappedProperty(SvgElement context, String name, String value, int id) {
        super(context, name, value, id);
    }

    @Override
    protected TypeKey getValueTypeKey() {
        return TypeKey.forTypeWithFlag(this.itemType);
    }

    @Override
    protected TypeKey getPropertyTypeKey() {
        return TypeKey.forTypeWithFlag(this.valueType2);
    }

    /// Prepares the list before setting a mapped value.
    protected abstract ElementList<TProperty> prepareList(ElementList<TProperty> items);

    /// Maps the specified items.
    protected abstract TProperty mapItem(TValue item);

    /// Converts the set value into the sequence of mapped values.
    protected ItemCollection<TProperty> mapList(ItemCollection<TValue> items) {
        // CloneableList is an inner class, so each instance is bound to this property object.
        MappedProperty.CloneableList result = new CloneableList();
        ItemIterator<TValue> iterator = items.createIterator();
        while (iterator.hasNext()) {
            result.addItem((TProperty)this.mapItem(iterator.next()));
        }
        // The converted value is whatever prepareList returns, so a subclass may pad the list or
        // replace it.
        return this.prepareList(result);
    }

    /// Gets the first value of the property.
    public TProperty getFirstItem() {
        ElementList<TProperty> items = (ElementList<TProperty>) this.getValue();
        // Reads position 0 of the current value, which has to be an ElementList; the index is
        // passed through TypeUtils.convert before getItem.
        return (TProperty) items.getItem(TypeUtils.convert(0, 9));
    }

    /// Gets the second value of the property.
    public TProperty getSecondItem() {
        ElementList<TProperty> items = (ElementList<TProperty>) this.getValue();
        // This needs at least two items. SingleValueProperty.prepareList makes sure of that for a
        // one-item list by appending a copy of the item.
        return (TProperty) items.getItem(TypeUtils.convert(1, 9));
    }

    @Override
    protected Object convertValue(Object value) {
        return this.mapList((ItemCollection<TValue>) value);
    }

    public class CloneableList extends ElementList<TProperty>
            implements Cloneable {
        @Override
        public Object deepClone() {
            // deepClone returns the result of Object.clone, which copies fields and does not clone
            // the list's items.
            return this.memberwiseClone();
        }

        protected Object memberwiseClone() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                // Object.clone throws CloneNotSupportedException only for classes that do not
                // implement Cloneable. This class implements it, so the wrap exists only to meet
                // the checked signature.
                throw new IllegalStateException(e);
            }
        }
    }
}
