package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

// Specifies java assembly info.
public class JavaAssembly {
	// Assembly name.
	public JavaAssemblyName assemblyName;
	// Assembly modules info list.
	public JavaModule[] modules;
	// Assembly custom attributes list.
	public JavaCustomAttribute[] customAttributes;
}
