package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

//Specifies java method info.

public class JavaMethodInfo extends JavaMethodBase {
	// Java method return type name.
	public String returnType;
	// Java generic type parameters info list.
	public String[] typeParameters;
}
