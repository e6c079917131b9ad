/*
 * Abstract base for constructor members. It reports member type 1 and refuses return-type queries.
 * The public invoke delegates to the abstract invokeInternal, which subclasses implement alongside
 * access to their java.lang.reflect.Constructor.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.NotSupportedException2;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Type;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.context.BindingContext;

import java.lang.reflect.Constructor;

public abstract class ConstructorInfo2 extends ExecutableMember
{
    /**
     * Public, mutable static names: constructorName for instance constructors and
     * staticConstructorName for static ones.
     */
    public  static String constructorName = ".ctor";
    public static String staticConstructorName = ".cctor";

    protected ConstructorInfo2(){
    }

    @Override
    public int getMemberType(){
        return 1;
    }

    @Override
    public Type  getReturnType() {
        // A constructor has no return type in this model, so asking for one always throws.
        throw new NotSupportedException2();
    }

    public Object invoke(Object[] parameters){
    	// Forwards only the argument array; invokeAttr is 0, and culture and binder are null.
    	return invokeInternal(0, null, parameters, null);
    }

    public abstract Object invokeInternal(int invokeAttr, ByteStringConverter culture, Object[] parameters, BindingContext binder);
    public abstract Constructor getConstructor();
}
