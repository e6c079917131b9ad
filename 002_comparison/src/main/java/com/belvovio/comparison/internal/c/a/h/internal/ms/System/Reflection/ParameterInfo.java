package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;

/**
 * Discovers the attributes of a parameter and provides access to parameter
 * metadata.
 **/
public class ParameterInfo
		implements
		ICustomAttributeProvider {
	private Type parameterType;
	private MemberInfo member;
	private String name;
	private int position;
	private int attributes;

	/**
	 * Initializes a new instance of the [System.Reflection.ParameterInfo]
	 * class.
	 */
	protected ParameterInfo() {
	}

	public ParameterInfo(Type parameterType, MemberInfo member, String name, int position, int attributes) {
		this.parameterType = parameterType;
		this.member = member;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
	}

	/**
	 * Gets the type of this parameter.
	 */
	public Type getParameterType() {
		return parameterType;
	}

	/**
	 * Gets the attributes for this parameter.
	 */
	public int getAttributes() {
		return attributes;
	}

	/**
	 * Gets a value indicating whether this is an optional parameter.
	 */
	public boolean isOptional() {
		// 0x10 is the Optional flag (16) of ParameterAttributes.
		return (getAttributes() & 0x10) != 0;
	}

	/**
	 * Gets the member to which this parameter belongs.
	 */
	public MemberInfo getMember() {
		return member;
	}

	/**
	 * Gets the zero-based position of the parameter in the parameter list.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Returns a value that indicates whether one or more instances of
	 * attributeType are defined on this parameter.
	 */
	public boolean isDefined(Type attributeType, boolean inherit) {
		// inherit is not consulted; the check goes only through CustomAttribute.b.
		return CustomAttribute.b(this, attributeType);
	}

	/**
	 * Builds infos for the visible parameters only. paramArray stays unset because returnOnly is
	 * false.
	 */
	static ParameterInfo[] createParameterInfos(MethodBase method, MemberInfo member) {
		ParameterInfo[] paramArray = new ParameterInfo[] { null };

		ParameterInfo[] result = fillParameterInfos(method, paramArray, false);

		ParameterInfo paramRet = paramArray[0];
		return result;
	}

	/**
	 * With returnOnly true, the return parameter is stored in paramArray[0] and null is returned.
	 * Otherwise one info per visible parameter is returned, and paramArray is left untouched.
	 * Positions are zero-based after any skipped parameter.
	 */
	static ParameterInfo[] fillParameterInfos(MethodBase methodbase, ParameterInfo[] paramArray, boolean returnOnly) {
		java.lang.reflect.Type[] original = methodbase.getGenericParameterTypes();
		int skipCount = 0;

		// constructors of non-static nested classes carry the outer instance as first parameter
		if (methodbase instanceof ConstructorInfo) {
			Type declaringType = methodbase.getDeclaringType();
			if (declaringType.isNested()) {
				skipCount = Modifier.isStatic(declaringType.getJavaClass().getModifiers()) ? 0 : 1;
			}
		}

		java.lang.reflect.Type ret = methodbase.getGenericReturnType();

		// Example: three generic parameter types with skipCount 1 give two slots, filled from
		// original[1] and original[2] at positions 0 and 1.
		java.lang.reflect.Type[] parameter = returnOnly ? null : new java.lang.reflect.Type[skipCount > 0 ? original.length - 1 : original.length];
		ParameterInfo[] infos = returnOnly ? null : new ParameterInfo[parameter.length];
		if (returnOnly) {
			paramArray[0] = createParameterInfo(ret, methodbase, 0);
		} else {
			int parameterIndex = 0;
			for (int i = skipCount, j = 0, count = original.length; i < count; i++, j++) {
				parameter[j] = original[i];
			}

			for (int i = 0, count = parameter.length; i < count; i++) {
				infos[i] = ParameterInfo.createParameterInfo(parameter[i], methodbase, parameterIndex++);
			}
		}

		return infos;
	}

	static ParameterInfo createParameterInfo(java.lang.reflect.Type parameterType, MethodBase method, int position) {
		// Plain classes become infos with attributes 0, and the class name serves as the parameter
		// name.
		if (parameterType instanceof Class<?>) {
			Class<?> c = (Class<?>) parameterType;
			return new ParameterInfo(Operators.typeOf(c), method, c.getName(), position, 0);
		}

		// Parameterized types fall back to their raw type. Type variables, wildcards, generic
		// arrays and null fail here and surface as NotImplementedException.
		try {
			return createParameterInfo(((ParameterizedType) parameterType).getRawType(), method, position);
		} catch (Exception e) {
			throw new NotImplementedException();
		}
	}

	/**
	 * Finds this parameter's index by equals among the owner's parameters, then reads that slot of
	 * the Java parameter annotations. Returns null when the member is neither a MethodInfo nor a
	 * ConstructorInfo.
	 */
	public Annotation[] getAnnotations() {
		Annotation[] ann = null;
		MemberInfo m = getMember();
		if (m instanceof MethodInfo) {
			ParameterInfo[] parameters = ((MethodInfo) m).getParameters();
			int i = 0;
			for (ParameterInfo p : parameters) {
				if (p.equals(this)) {
					break;
				}
				i++;
			}

			ann = ((MethodInfo) m).getJavaMethod().getParameterAnnotations()[i];
		} else if (m instanceof ConstructorInfo) {
			ParameterInfo[] parameters = ((ConstructorInfo) m).getParameters();
			int i = 0;
			for (ParameterInfo p : parameters) {
				if (p.equals(this)) {
					break;
				}
				i++;
			}

			ann = ((ConstructorInfo) m).getJavaConstructor().getParameterAnnotations()[i];
		}

		return ann;
	}

	/**
	 * Returns the return-type info at position 0. For RuntimeConstructorInfo the generic return
	 * type is null, so this ends in NotImplementedException.
	 */
	static ParameterInfo createReturnParameterInfo(MethodBase method, MemberInfo member) {
		ParameterInfo[] paramArray = new ParameterInfo[] { null };
		fillParameterInfos(method, paramArray, true);
		return paramArray[0];
	}
}
