/*
 * Abstract base for constructor reflection objects: subclasses supply the underlying Java
 * Constructor and the full invoke, while this class fixes the member type code at 1 and offers a
 * short invoke form.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

import java.lang.reflect.Constructor;

public abstract class ConstructorInfo extends MethodBase {
    public static String ConstructorName = ".ctor";
    public static String TypeConstructorName = ".cctor";

    protected ConstructorInfo() {
    }

    abstract public Constructor getJavaConstructor();

    @Override
    public int getMemberType() {
        return 1;
    }

    @Override
    public Type getReflectedType() {
        throw new NotImplementedException();
    }

    /**
     * Shorthand that passes invokeAttr 0 with no binder and no culture, leaving the work to the
     * subclass's four-argument invoke.
     */
    public Object invoke(Object[] parameters) {
        return invoke(0, null, parameters, null);
    }

    public abstract Object invoke(int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture);

}
