package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

// Specifies java property info.

public class JavaPropertyInfo extends JavaMemberInfo {

	// Java custom attributes.
	public JavaCustomAttribute[] customAttributes;

	// Java methods for get/set values.
	public JavaMethodInfo[] methods;
}
