package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

// Specifies java filed info.
public class JavaFieldInfo extends JavaMemberInfo {
	// Filed underlying type name.
	public String fieldType;
}
