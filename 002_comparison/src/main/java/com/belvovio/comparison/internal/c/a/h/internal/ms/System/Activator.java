package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.System.Reflection.ConstructorInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.ParameterModifier;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Used to create instances of specified types.
 */
public class Activator {
	/**
	 * Creates an instance of the specified type using its parameterless constructor.
	 * @param type The type of instance to create.
	 * @param nonPublic true if a non-public constructor may be used as well; false if only a public one may be used.
	 * @return A reference to the newly created object.
	 */
	public static Object createInstance(Type type, boolean nonPublic) {
		// instance binding, public and non-public (48) or public only (16)
		int bindingFlags = 4 | (nonPublic ? 48 : 16);
		// Type.EmptyTypes limits the lookup to a constructor that takes no arguments.
		ConstructorInfo constructor = type.getConstructor(bindingFlags, null, Type.EmptyTypes, new ParameterModifier[0]);
		// Null covers both a missing constructor and one the binding flags exclude.
		if (constructor == null) {
			throw new MethodAccessException("Cannot access to constructor or parameterless constructor missing\n");
		}
		return constructor.invoke(new Object[0]);
	}

	/**
	 * Constructor lookup uses each argument's runtime class, not a declared type. A null argument
	 * throws NullPointerException before any lookup.
	 */
	public static Object createInstance(Type type, Object... args) {
		Type[] argTypes = new Type[args.length];
		for (int i = 0; i < argTypes.length; i++) {
			argTypes[i] = Operators.typeOf(args[i].getClass());
		}
		return type.getConstructor(argTypes).invoke(args);
	}

	/**
	 * Forces the parameterless constructor accessible before invoking it, so a private one can be
	 * used.
	 */
	public static Object createInstanceSetAccessible(Type type) {
		ConstructorInfo constructor = type.getConstructor(new Type[0]);
		constructor.getJavaConstructor().setAccessible(true);
		return constructor.invoke(new Object[0]);
	}
}
