/*
 * Abstract base for reflected constructors: it reports kind 1, has no return type, and leaves
 * invocation and the underlying Java Constructor to subclasses.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeType;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;

import java.lang.reflect.Constructor;

public abstract class ConstructorMethod extends MethodBase {
    public static String ConstructorName = ".ctor";
    public static String StaticConstructorName = ".cctor";

    protected ConstructorMethod() {
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public RuntimeType getReturnType() {
        // Asking a constructor for its return type always throws UnsupportedLineEndException.
        throw new UnsupportedLineEndException();
    }

    public Object invokeWithArgs(Object[] parameters) {
        // Shortcut that calls invoke with flags 0, a null binder and a null culture; the subclass
        // decides what these defaults mean.
        return this.invoke(0, (MemberBinder) null, parameters, (com.belvovio.comparison.internal.core.platform.base.runtime.culture.AccessorAnnotation) null);
    }

    public abstract Object invoke(int flags, MemberBinder binder, Object[] parameters, com.belvovio.comparison.internal.core.platform.base.runtime.culture.AccessorAnnotation culture);

    public abstract Constructor getConstructor();
}
