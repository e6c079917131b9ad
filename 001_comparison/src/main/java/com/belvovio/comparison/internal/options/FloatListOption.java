/*
 * Keeps a list of SvgAnimatedNumberObject items equal to a newly applied list while changing the
 * existing list in place. applyValue passes the incoming collection to synchronize. synchronize
 * treats both the current value and the new items as ElementList. createProperty builds one number
 * holder from a Float and its base-value getter.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.collections.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedNumberObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.properties.SingleValueProperty;

public class FloatListOption extends SingleValueProperty
{
    public FloatListOption(SvgElement element, String key, String defaultValue)
    {
        super(element, key, defaultValue);
    }

    protected SvgAnimatedNumberObject createItem(Float value, ValueGetter<Float, Float> baseValGetter)
    {
        return new SvgAnimatedNumberObject(value, baseValGetter);
    }

    // Copies the base values of the shared items, then grows or shrinks this list to the new length.
    protected void synchronize(ItemCollection<SvgAnimatedNumberObject> newItems)
    {
        final ElementList items = (ElementList) getValue();
        final ElementList newItemList = (ElementList) newItems;
        // With equal lengths, only base values are copied and every existing holder is kept.
        if (items.getLength() == newItemList.getLength())
        {
            for (long i = 0; i < items.getLength(); i++)
            {
                ((SvgAnimatedNumberObject) items.getItem(i))
                        .setBaseValue(((SvgAnimatedNumberObject) newItemList.getItem(i)).getBaseValue());
            }
        }
        else if (items.getLength() < newItemList.getLength())
        {
            // For example, with 3 current items and 5 new ones, the first 3 base values are copied
            // and new items 3 and 4 are appended.
            for (long i = 0; i < items.getLength(); i++)
            {
                ((SvgAnimatedNumberObject) items.getItem(i))
                        .setBaseValue(((SvgAnimatedNumberObject) newItemList.getItem(i)).getBaseValue());
            }
            for (long i = items.getLength(); i < newItemList.getLength(); i++)
            {
                // The new list's own item objects are passed to addItem; no new holders are built
                // for the extra entries.
                items.addItem(newItemList.getItem(i));
            }
        }
        else
        {
            for (long i = 0; i < newItemList.getLength(); i++)
            {
                ((SvgAnimatedNumberObject) items.getItem(i))
                        .setBaseValue(((SvgAnimatedNumberObject) newItemList.getItem(i)).getBaseValue());
            }
            // Removing from the end keeps the lower indices fixed. With 5 current items and 2 new
            // ones, indices 4 and then 3 are removed.
            while (items.getLength() != newItemList.getLength())
            {
                items.removeItemAt(items.getLength() - 1);
            }
        }
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        return createItem((Float) value, baseValGetter);
    }

    @Override
    protected void applyValue(Object val)
    {
        // val must be both an ItemCollection and an ElementList, because synchronize casts it to
        // both.
        synchronize((ItemCollection) val);
    }
}
