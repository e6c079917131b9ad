/*
 * Holds a list option of an SvgElement as a NumberList wrapped in an SvgAnimatedNumberListObject.
 * The default text can be chosen, or is empty in the two-argument constructor. createList supplies
 * a fresh empty NumberList. createListProperty wraps a given list together with its base-value
 * getter.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.core.engine.svg.dom.elements.SvgElement;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.collections.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.core.engine.svg.dom.elements.types.SvgAnimatedNumberListObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engine.svg.runtime.platform.system.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.f.properties.ListProperty;

public class ObjectOption extends ListProperty
{

    public ObjectOption(SvgElement element, String key)
    {
        this(element, key, StringExtensions.EMPTY);
    }

    public ObjectOption(SvgElement element, String key, String defaultVal)
    {
        super(element, key, defaultVal);
    }

    protected NumberList createValue()
    {
        // A new NumberList is returned on each call, so lists are never shared between calls.
        return new NumberList();
    }

    protected SvgAnimatedNumberListObject createItem(NumberList value, ValueGetter<NumberList,NumberList> baseValGetter)
    {
        return new SvgAnimatedNumberListObject(value, baseValGetter);
    }

    @Override
    protected AnimatedValue createListProperty(ElementList overriddenBaseValue, ValueGetter overriddenBaseValGetter)
    {
        // The list must be a NumberList, such as one from createList. Any other ElementList type
        // throws ClassCastException.
        return createItem((NumberList) overriddenBaseValue, overriddenBaseValGetter);
    }

    @Override
    protected ElementList createList()
    {
        return createValue();
    }

}
