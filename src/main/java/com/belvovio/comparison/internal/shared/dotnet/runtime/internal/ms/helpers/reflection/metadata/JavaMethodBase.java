package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies JavaMethodBase.
 */
public class JavaMethodBase extends JavaMemberInfo {
	//Get method parameters info list.
	public JavaParameterInfo[] parameters;

	//Get method's custom attribute list.
	public JavaCustomAttribute [] customAttributes;
}
