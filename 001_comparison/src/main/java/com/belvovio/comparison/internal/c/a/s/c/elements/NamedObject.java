/*
 * Pairs a string id with an arbitrary value, so one field can hold one of several element types
 * and the id can guide how to cast it back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.support.system.array.ObjectBase;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class NamedObject
{
    private String id = StringUtil.EMPTY;
    private Object value = null;

    public NamedObject(String id, Object value)
    {
        this.id = id;
        this.value = value;
    }

    public final String getId()
    {
        return id;
    }

    /**
     * Casts without checking, so a value that is not an OdfElementBase raises ClassCastException
     * here, while a null value returns null.
     */
    public final OdfElementBase getElement()
    {
        return ((OdfElementBase)value);
    }

    public final Object getValue()
    {
        return value;
    }

    public final void setValue(Object value)
    {
    this.value = value;
    }

    /**
     * Factory that builds a NamedObject for a given name; each implementation chooses the id and
     * value.
     */
    public static abstract class NamedObjectFactory extends ObjectBase
    {
        public abstract NamedObject createObject(String name);
    }
}
