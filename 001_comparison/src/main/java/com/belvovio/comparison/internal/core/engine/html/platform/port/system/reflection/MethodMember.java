/*
 * Base for reflected methods: it reports member type 8 and supplies defaults that concrete
 * subclasses such as MethodInfo override.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.NotImplementedException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;

import java.lang.reflect.Method;

public abstract class MethodMember extends ExecutableMember {

    protected MethodMember() {
    }

    public abstract Method getMethod();

    @Override
    public int getMemberType() {
        return 8;
    }

    public TypeDescriptor getReturnType() {
        // Null unless a subclass overrides it.
        return null;
    }

    public MethodMember getBaseDefinition() {
        // Subclasses that support base definitions or return parameters must override this and
        // getReturnParameter, or callers get NotImplementedException.
        throw new NotImplementedException();
    }

    @Override
    public boolean isPolymorphic() {
        return false;
    }

    @Override
    public boolean isVarArgs() {
        return false;
    }

    public ParameterInfo getReturnParameter() {
        throw new NotImplementedException();
    }
}
