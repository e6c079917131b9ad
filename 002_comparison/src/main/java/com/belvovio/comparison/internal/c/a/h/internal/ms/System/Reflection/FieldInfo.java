/*
 * Abstract description of a field that exposes its Java field, type, attribute bits and value
 * access, and derives its static, public and serialization status from them.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NonSerializedAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.reflect.Field;

/**
 * 
 *  FieldInfo
 */
public abstract class FieldInfo extends MemberInfo
{
    protected FieldInfo()
    {
    }

    public abstract Field getJavaField();

    public abstract Type getFieldType();

    public abstract int getAttributes();

    public abstract Object getValue(Object obj);

    /**
     * Sets a value through the abstract five-argument overload, with invokeAttr 0, the default
     * binder and no culture.
     */
    public void setValue(Object obj, Object value)
    {
        setValue(obj, value, 0, Type.getDefaultBinder(), null);
    }

    public abstract void setValue(Object obj, Object value, int invokeAttr, Binder binder, CultureInfo culture);

    @Override
    public int getMemberType()
    {
        // field member type
        return 4;
    }

    public boolean isStatic()
    {
        // static attribute flag
        return (getAttributes() & 0x10) != 0;
    }

    /**
     * Uses an equality test because access levels are numbers, not bits: FamORAssem 5 shares a bit
     * with 6, so a plain bit test would count it as public.
     */
    public boolean isPublic()
    {
        // access mask 7, public access 6
        return (getAttributes() & 7) == 6;
    }

    /**
     * Driven by a NonSerializedAttribute on the field, looked up without inheritance, not by the
     * NotSerialized bit in getAttributes.
     */
    public boolean isNotSerialized()
    {
        return getCustomAttributes(Operators.typeOf(NonSerializedAttribute.class), false).length != 0;
    }
}
