/*
 * Wraps a java.lang.reflect.Constructor as a ConstructorInfo. The attribute bits are fixed once
 * from the Java modifiers. invoke checks the argument count and compatibility before calling
 * newInstance. Parameter descriptors are built lazily through ParameterInfo and cached, and
 * getParameters hands out a copy of a non-empty cache. Attribute lookups go to CustomAttribute
 * after the attribute type is checked to resolve to a RuntimeType.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.ConversionUtils;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

final class RuntimeConstructorInfo
		extends
		ConstructorInfo {

	private final Constructor constructor;
	private final int bindingFlags;
	private ParameterInfo[] parameterInfos;
	private int attributes;

	RuntimeConstructorInfo(Constructor constructor, int bindingFlags)
	{
		this.constructor = constructor;
		this.bindingFlags = bindingFlags;
		// Must come after the constructor field is set, since computeAttributes reads its
		// modifiers.
		this.attributes = computeAttributes();
	}

	/**
	 * Maps Java access onto the MethodAttributes values Public 6, Private 1 or Family 4, leaves
	 * package-private at 0, and always adds RTSpecialName 4096, so a public constructor gives
	 * 4102. Bit 16 is never set, so isStatic is false and getName returns ConstructorName.
	 */
	private int computeAttributes()
	{
		int modifiers = constructor.getModifiers();
		int result = 0;
		if (Modifier.isPublic(modifiers))
		{
			result |= 6;
		}

		if (Modifier.isPrivate(modifiers))
		{
			result |= 1;
		}

		if (Modifier.isProtected(modifiers))
		{
			result |= 4;
		}

		result |= 0x1000;

		return result;
	}

	public int getBindingFlags()
	{
		return bindingFlags;
	}

	@Override
	public String getName()
	{
		return isStatic() ? ConstructorInfo.TypeConstructorName : ConstructorInfo.ConstructorName;
	}

	@Override
	public Constructor getJavaConstructor()
	{
		return constructor;
	}

	@Override
	public Type getDeclaringType()
	{
		return (Operators.typeOf(constructor.getDeclaringClass()));
	}

	@Override
	public Object invoke(Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		// A constructor creates its own target, so any supplied instance is refused.
		if (obj != null)
			throw new TargetException();
		Object[] checkedParams = null;
		int parametersLength = (parameters != null) ? parameters.length : 0;
		// This is counted from Java's parameter types, which can differ from getParameters() where
		// ParameterInfo drops an outer-instance parameter. A null array counts as 0, so a
		// two-argument constructor called with null throws TargetParameterCountException.
		int ctorParamsLength = constructor.getParameterTypes().length;

		if (ctorParamsLength != parametersLength)
			throw new TargetParameterCountException("parameters do not match signature");

		Object newObject;
		if (parametersLength > 0)
		{
			checkedParams = checkArguments(parameters, binder, invokeAttr, culture, constructor);
			newObject = createInstance(checkedParams);
			System.arraycopy(checkedParams, 0, parameters, 0, parametersLength);
		}
		else
		{
			newObject = createInstance(null);
		}

		return newObject;
	}

	/**
	 * Same as the invoke above but without the target check. With no arguments it passes
	 * parameters, which is then null or empty; Constructor.newInstance accepts either.
	 */
	@Override
	public Object invoke(int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		Object[] checkedParams = null;
		int parametersLength = (parameters != null) ? parameters.length : 0;
		int ctorParamsLength = constructor.getParameterTypes().length;

		if (ctorParamsLength != parametersLength)
			throw new TargetParameterCountException("parameters do not match signature");

		Object newObject;
		if (parametersLength > 0)
		{
			checkedParams = checkArguments(parameters, binder, invokeAttr, culture, constructor);
			newObject = createInstance(checkedParams);
			System.arraycopy(checkedParams, 0, parameters, 0, parametersLength);
		}
		else
		{
			newObject = createInstance(parameters);
		}

		return newObject;
	}

	private Object[] checkArguments(Object[] parameters, Binder binder, int invokeAttr, CultureInfo culture, Constructor ctor)
	{
		// try to avoid argument check. For this we check compatibility, not
		// parameter casting.
		if (!ConversionUtils.isCompatible(ctor, parameters))
			throw new ArgumentException();

		// if we here then arguments are compatible. Just return as is.
		return parameters;
	}

	private Object createInstance(Object[] parameters)
	{
		try
		{
			// setAccessible lets private and protected constructors run. Any exception here,
			// including one thrown by the constructor body, reaches the caller wrapped in
			// TargetInvocationException.
			constructor.setAccessible(true);
			return constructor.newInstance(parameters);
		}
		catch (Exception e)
		{
			throw new TargetInvocationException(e);
		}
	}

	@Override
	public int getAttributes()
	{
		return attributes;
	}

	@Override
	java.lang.reflect.Type[] getGenericParameterTypes()
	{
		return constructor.getGenericParameterTypes();
	}

	@Override
	java.lang.reflect.Type getGenericReturnType()
	{
		// Constructors have no return type, so a return-parameter lookup through
		// ParameterInfo.createParameterInfo ends in NotImplementedException.
		return null;
	}

	@Override
	public Object[] getCustomAttributes(Type attributeType, boolean inherit)
	{
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");

		// Operators.as yields null when the underlying type is not a RuntimeType, which leads to
		// the ArgumentException below.
		RuntimeType attribType = Operators.as(attributeType.getUnderlyingSystemType(), RuntimeType.class);

		if (attribType == null)
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");

		return CustomAttribute.a(this, attribType);
	}

	@Override
	ParameterInfo[] getParameterInfos()
	{
		// Built on first use and kept, so later calls return the same array.
		if (parameterInfos == null)
		{
			parameterInfos = ParameterInfo.createParameterInfos(this, this);
		}

		return parameterInfos;
	}

	@Override
	public ParameterInfo[] getParameters() {
		ParameterInfo[] src = getParameterInfos();
		// An empty array has no slots to change, so the cache itself is returned. Otherwise a new
		// array of the same length is filled from the cache.
		if (src.length == 0) {
			return src;
		}

		ParameterInfo[] des = new ParameterInfo[src.length];
		Array.copy(Array.boxing(src), 0, Array.boxing(des), 0, src.length);
		return des;
	}

	@Override
	public Annotation[] getAnnotations() {
		return constructor.getAnnotations();
	}

	@Override
	public boolean isDefined(Type attributeType, boolean inherit) {
		return CustomAttribute.b(this, attributeType);
	}
}
