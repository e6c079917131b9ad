package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java module info.
 */
public class JavaModule {

	/// <summary>
	/// Types defined in module.
	/// </summary>
	public JavaType[] types;

	/// <summary>
	/// Java assembly info which contains current module.
	/// </summary>
	public JavaAssembly assembly;

	/// <summary>
	/// Module name.
	/// </summary>
	public String name;

	/// <summary>
	/// Module scope name.
	/// </summary>
	public String scopeName;
}
