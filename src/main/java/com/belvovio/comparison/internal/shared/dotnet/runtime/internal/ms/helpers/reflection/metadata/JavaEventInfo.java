package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java event info.
 */
public class JavaEventInfo extends JavaMemberInfo {
	// Java custom attributes info list.
	public JavaCustomAttribute[] customAttributes;
	// Java methods info list.
	public JavaMethodInfo[] methods;
}
