/*
 * Abstract method descriptor whose subclasses supply the underlying java.lang.reflect.Method. Here
 * the return type is null, the method is never generic, and the return parameter and generic
 * definition throw NotSupportedException.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

import java.lang.reflect.Method;

public abstract class MethodInfo
		extends
		MethodBase {
	protected MethodInfo() {
	}

	@Override
	public int getMemberType() {
		return 8;
	}

	public abstract Method getJavaMethod();

	public Type getReturnType() {
		return null;
	}

	public MethodInfo getGenericMethodDefinition() {
		throw new NotSupportedException();
	}

	@Override
	public boolean isGenericMethod() {
		return false;
	}

	@Override
	public boolean isGenericMethodDefinition() {
		return false;
	}

	public ParameterInfo getReturnParameter() {
		throw new NotSupportedException();
	}
}
