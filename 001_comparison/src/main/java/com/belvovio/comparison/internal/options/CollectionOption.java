/*
 * Holds a list option of an SvgElement as a LengthList wrapped in an SvgAnimatedLengthListObject.
 * The default text is always empty, because no constructor takes a default. createList supplies a
 * fresh empty LengthList. createListProperty wraps a given list together with its base-value
 * getter.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.collections.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedLengthListObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.f.properties.ListProperty;

public class CollectionOption extends ListProperty
{

    public CollectionOption(SvgElement element, String key)
    {
        super(element, key, StringExtensions.EMPTY);
    }

    protected LengthList createValue()
    {
        return new LengthList();
    }

    protected SvgAnimatedLengthListObject createItem(LengthList value, ValueGetter<LengthList,LengthList> baseValGetter)
    {
        return new SvgAnimatedLengthListObject(value, baseValGetter);
    }

    @Override
    protected AnimatedValue createListProperty(ElementList overriddenBaseValue, ValueGetter overriddenBaseValGetter)
    {

        // The list must really be a LengthList, such as the one createList returns. Any other
        // ElementList type throws ClassCastException here.
        return createItem((LengthList) overriddenBaseValue, overriddenBaseValGetter);
    }

    @Override
    protected ElementList createList()
    {
        // A new LengthList is returned on each call, so separate calls never share one list.
        return createValue();
    }

}
