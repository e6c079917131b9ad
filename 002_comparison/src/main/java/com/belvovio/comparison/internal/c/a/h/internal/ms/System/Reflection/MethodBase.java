/*
 * Abstract base for method and constructor descriptors. Subclasses supply the parameters, the
 * generic types, the attribute bits and the full invoke. The shorter members here are built on
 * those, and the generic queries answer false.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;

import java.lang.reflect.Type;

public abstract class MethodBase extends MemberInfo {
    /**
     * Defaults to getParameters, so a subclass whose getParameters calls this method must override
     * it, or the two recurse without end.
     */
    ParameterInfo[] getParameterInfos() {
        return this.getParameters();
    }

    public abstract ParameterInfo[] getParameters();

    abstract Type[] getGenericParameterTypes();

    abstract Type getGenericReturnType();

    public Object invoke(Object obj, Object[] parameters) {
        // invokeAttr 0, with no binder and no culture, is the plain call.
        return this.invoke(obj, 0, (Binder) null, parameters, (CultureInfo) null);
    }

    public abstract Object invoke(Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture);

    protected MethodBase() {
    }

    public abstract int getAttributes();

    public int getCallingConvention() {
        return 1;
    }

    /**
     * These tests mask with the MethodAttributes values Static 16, Virtual 64, Abstract 1024 and
     * SpecialName 2048.
     */
    public boolean isStatic() {
        return (this.getAttributes() & 16) != 0;
    }

    public boolean isVirtual() {
        return (this.getAttributes() & 64) != 0;
    }

    public boolean isAbstract() {
        return (this.getAttributes() & 1024) != 0;
    }

    public boolean isSpecialName() {
        return (this.getAttributes() & 2048) != 0;
    }

    public boolean isGenericMethodDefinition() {
        return false;
    }

    public boolean isGenericMethod() {
        return false;
    }

    public interface Invoker {
    }
}
