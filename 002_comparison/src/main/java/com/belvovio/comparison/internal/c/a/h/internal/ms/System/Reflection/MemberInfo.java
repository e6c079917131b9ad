/*
 * Abstract base for reflected members. Subclasses supply the name, the declaring and reflected
 * types, annotations, custom attribute lookups and a member type code, such as 2 for events or 4
 * for fields, matching the MemberTypes bits.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

import java.lang.annotation.Annotation;

/**
 * MemberInfo
 */
@SerializableAttribute
public abstract class MemberInfo implements ICustomAttributeProvider
{
    protected MemberInfo()
    {
    }

    public abstract String getName();

    public abstract Type getDeclaringType();

    public abstract Type getReflectedType();

    public abstract int getMemberType();

    public abstract Annotation[] getAnnotations();

    public abstract boolean isDefined(Type attributeType, boolean inherit);

    public abstract Object[] getCustomAttributes(Type attributeType, boolean inherit);
}
