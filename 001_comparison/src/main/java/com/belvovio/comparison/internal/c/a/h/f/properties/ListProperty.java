/*
 * Base for parsed properties whose value is an animated wrapper around an element list.
 * convertValue takes the parsed Sequence, copies its items into a new list from createList, and
 * wraps that list through createProperty. applyValue then takes that wrapper and copies its items
 * into the base list of the property's current value, changing that list in place. The type keys
 * come from the first and third generic arguments.
 */
package com.belvovio.comparison.internal.c.a.h.f.properties;

import com.belvovio.comparison.internal.engine.markup.html.dom.svg.collections.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ReadOnlyFlagBinding;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.core.system.lang.collections.generic.Sequence;
import com.belvovio.comparison.internal.engine.markup.html.core.system.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;

import java.util.Iterator;

public abstract class ListProperty<TProperty extends AnimatedValue<TList>, TList extends ElementList<TValue>, TValue>
        extends ParsedProperty {

    /**
     * Generic argument 0 is the wrapper type and argument 2 is the item type. Argument 1, the list
     * type, is not used for either key.
     */
    private Class valueType3 = getTypeArgument(0);
    private Class itemType = getTypeArgument(2);

    protected ListProperty(SvgElement context, String name, String value) {
        // When no id is given, it defaults to 0.
        this(context, name, value, 0);
    }

    protected ListProperty(SvgElement context, String name, String value, int id) {
        super(context, name, value, id);
    }

    @Override
    protected TypeKey getValueTypeKey() {
        // The item key uses the flagged TypeKey variant, while the property key below uses the
        // plain one.
        return TypeKey.forTypeWithFlag(this.itemType);
    }

    @Override
    protected TypeKey getPropertyTypeKey() {
        return TypeKey.forType(this.valueType3);
    }

    protected TProperty readList(Sequence<TValue> instance) {
        // A new list is built, so the wrapper does not hold the parsed Sequence object itself.
        return this.createProperty(this.copyToList(instance), getValueGetter());
    }

    private TList copyToList(Sequence<TValue> source) {
        TList instance = this.createList();

        Iterator<TValue> iterator = source.getIterator();
        try {
            while (iterator.hasNext()) {
                TValue item = iterator.next();
                instance.addItem(item);
            }
        } finally {
            // The finally block disposes a Disposable iterator even if addItem throws partway
            // through the copy.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return instance;
    }

    protected abstract TList createList();

    protected abstract TProperty createProperty(TList source, ValueGetter<TList, TList> getValue);

    protected void assignList(TProperty property) {
        // The binding is created over the current base list before that list is modified. It is
        // disposed in the finally block, so whatever it holds is released even if clearing or
        // adding fails.
        Disposable dummy = new ReadOnlyFlagBinding((ElementBase) ((AnimatedValue) this.getValue()).getBaseValue());
        // The existing base list is cleared and refilled instead of being replaced, so code that
        // holds a reference to it sees the new items.
        try {
            ((ElementList<TValue>) ((AnimatedValue) this.getValue()).getBaseValue()).clear();

            TList list = (TList) ((AnimatedValue) property).getBaseValue();
            for (Object item : list) {
                ((ElementList<TValue>) (ElementList) ((AnimatedValue) this.getValue()).getBaseValue()).addItem((TValue) item);
            }
        } finally {
            if (dummy != null) {
                dummy.dispose();
            }
        }
    }

    @Override
    protected Object convertValue(Object value) {
        // The parsed value has to be a Sequence; any other type fails with a ClassCastException.
        return this.readList((Sequence<TValue>) value);
    }

    @Override
    protected void applyValue(Object value) {
        // applyValue expects the wrapper that convertValue produced.
        this.assignList((TProperty) value);
    }
}
