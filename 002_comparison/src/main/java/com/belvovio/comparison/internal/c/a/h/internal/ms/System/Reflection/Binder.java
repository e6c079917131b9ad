/*
 * Abstract strategy for choosing one method from candidate methods, given binding flags, argument
 * types and parameter modifiers.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

public abstract class Binder {
    protected Binder() {
    }

    public abstract MethodBase selectMethod(int bindingAttr, MethodBase[] match, Type[] types,
                                            ParameterModifier[] modifiers);
}
