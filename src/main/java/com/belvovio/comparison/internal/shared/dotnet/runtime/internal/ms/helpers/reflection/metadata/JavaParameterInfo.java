package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java parameter info.
 */
public class JavaParameterInfo {

	/// <summary>
	/// Java parameter name.
	/// </summary>
	public String name;

	/// <summary>
	/// Java parameter underlying type name.
	/// </summary>
	public String parameterType;

	/// <summary>
	/// Java parameter posiotion.
	/// </summary>
	public int position;

	/// <summary>
	/// Parameter attributes.
	/// </summary>
	public int attributes;

	/**
	 * Parent java type member.
	 */
	public JavaMethodBase member;
}
