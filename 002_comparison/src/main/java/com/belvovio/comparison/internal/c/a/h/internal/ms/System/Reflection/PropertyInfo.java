package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

public abstract class PropertyInfo
		extends
		MemberInfo {
	/**
	 * Initializes a new instance of the [System.Reflection.PropertyInfo]
	 * class.
	 */
	protected PropertyInfo() {
	}

	@Override
	public int getMemberType() {
		// 16 is the member-type code for properties; MethodInfo uses 8.
		return 16;
	}

	/**
	 * Returns the type of this property.
	 */
	public abstract Type getPropertyType();

	/**
	 * Returns a value that indicates whether the value of the property can
	 * be written.
	 */
	public abstract boolean canWrite();

	/**
	 * Gets the public method for getting the property value.
	 */
	public MethodInfo getGetMethod() {
		// Covers public getters only; pass true to include non-public ones. getSetMethod() behaves
		// the same way.
		return getGetMethod(false);
	}

	/**
	 * Returns the public or non-public method for getting the property
	 * value.
	 */
	public abstract MethodInfo getGetMethod(boolean nonPublic);

	/**
	 * Gets an array containing the index parameters of the property.
	 */
	public abstract ParameterInfo[] getIndexParameters();

	/**
	 * Gets the public method for setting the property value.
	 */
	public MethodInfo getSetMethod() {
		return getSetMethod(false);
	}

	/**
	 * Returns the public or non-public method for setting the property
	 * value.
	 */
	public abstract MethodInfo getSetMethod(boolean nonPublic);

	/**
	 * Throws NotImplementedException unless a subclass overrides it; setValue behaves the same
	 * way.
	 */
	public Object getValue(Object obj, Object[] index) {
		throw new NotImplementedException();
	}

	public void setValue(Object obj, Object value, Object[] index) {
		throw new NotImplementedException();
	}
}
