package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java member info.
 */
public class JavaMemberInfo {
	/// <summary>
	/// Java member name.
	/// </summary>
	public String name;

	/// <summary>
	/// Java member business mame.
	/// </summary>
	public String javaName;

	/// <summary>
	/// Java member declaring type info.
	/// </summary>
	public JavaType declaringType;

	/// <summary>
	/// Java member attributes.
	/// </summary>
	public int attributes;
}
