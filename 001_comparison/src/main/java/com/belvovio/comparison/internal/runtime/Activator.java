/*
 * Creates objects of a RuntimeType by finding a constructor on it and calling invokeWithArgs.
 * createInstance and createInstanceNonPublic call a parameterless constructor with an empty
 * argument array. createInstanceWithArgs picks the constructor whose parameter types match the
 * runtime classes of the arguments.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.lang.ColorConverter;
import com.belvovio.comparison.internal.reflection.metadata.ConstructorMethod;
import com.belvovio.comparison.internal.ported.framework.core.runtime.reflection.ParameterInfo;

public class Activator {

    public static Object createInstance(RuntimeType type, boolean cheked) {
        // The flag mask depends only on cheked: it is 52 when true and 20 when false.
        ConstructorMethod ctor = type.findConstructor(4 | (cheked ? 48 : 16),
                null, RuntimeType.bindingDefault, new ParameterInfo[0]);
        // Only this method checks for a missing constructor; the other two call invokeWithArgs
        // directly on what they get back.
        if (ctor == null)
            throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
        return ctor.invokeWithArgs(new Object[0]);
    }

    public static Object createInstanceWithArgs(RuntimeType type, Object... args) {
        RuntimeType[] argTypes = new RuntimeType[args.length];
        for (int i = 0; i < argTypes.length; i++) {
            // Calls getClass on each argument, so a null argument throws NullPointerException
            // before any lookup.
            argTypes[i] = ColorConverter.getTypeOf(args[i].getClass());
        }
        return type.findConstructorByTypes(argTypes).invokeWithArgs(args);
    }

    public static Object createInstanceNonPublic(RuntimeType type) {
        ConstructorMethod ctor = type.findConstructorByTypes(new RuntimeType[0]);
        // The constructor is made accessible before the call, so a parameterless constructor found
        // only by its types can still be invoked.
        ctor.getConstructor().setAccessible(true);
        return ctor.invokeWithArgs(new Object[0]);
    }

}
