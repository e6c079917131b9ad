/*
 * Describes an event through a RuntimeMethodInfo, a name and binding flags. The declaring type
 * comes from that method, while the reflected type is null and the annotation list is empty. Both
 * attribute queries reject a null type with ArgumentNullException, and a type whose underlying
 * system type is not a RuntimeType with ArgumentException, then defer to CustomAttribute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;

public class RuntimeEventInfo
		extends
		EventInfo {
	private int bindingFlags;
	private RuntimeMethodInfo methodInfo;
	private String name;

	@Override
	public Type getDeclaringType() {
		return methodInfo.getDeclaringType();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Type getReflectedType() {
		return null;
	}

	/**
	 * inherit is not consulted. CustomAttribute.b gives the boolean answer here, while
	 * getCustomAttributes uses a for the attribute array.
	 */
	@Override
	public boolean isDefined(Type attributeType, boolean inherit) {
		if (attributeType == null) {
			throw new ArgumentNullException("attributeType");
		}

		RuntimeType underlyingType = Operators.as(attributeType.getUnderlyingSystemType(), RuntimeType.class);
		if (underlyingType == null) {
			throw new ArgumentException("Argument must be a Type", "attributeType");
		}

		return CustomAttribute.b(this, underlyingType);
	}

	@Override
	public Object[] getCustomAttributes(Type attributeType, boolean inherit) {
		if (attributeType == null) {
			throw new ArgumentNullException("attributeType");
		}

		RuntimeType type = Operators.as(attributeType.getUnderlyingSystemType(), RuntimeType.class);
		if (type == null) {
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
		}

		return CustomAttribute.a(this, type);
	}

	@Override
	public Annotation[] getAnnotations() {
		// A new empty array is returned on each call.
		return new Annotation[0];
	}

	public int getBindingFlags() {
		return bindingFlags;
	}
}
