package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java custom attribute info.
 */
public class JavaCustomAttribute {
	// Custom attribute name.
	public String name;
}
