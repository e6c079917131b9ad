package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Plain data holder with public unset fields, so arrays, namespace and module may be null and the
 * is-flags default to false.
 */
public class JavaType extends JavaMemberInfo {

	/**
	 * Is this type class?
	 */
	public boolean isClass;

	/**
	 * Is this type structure?
	 */
	public boolean isStructure;

	/**
	 * Is this type interface?
	 */
	public boolean isInterface;

	/**
	 * Is this type delegate?
	 */
	public boolean isDelegate;

	/**
	 * Is this type enumeration?
	 */
	public boolean isEnumeration;

	//Java type members info list.
	public JavaMemberInfo[] members;

	//Java custom attributes info list.
	public JavaCustomAttribute[] customAttributes;

	//Generic type parameters names list.
	public String[] typeParameters;

	//Type namespace name.
	public String namespace;

	//Type declaring module.
	public JavaModule module;

}
