package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

import com.belvovio.comparison.internal.runtime.Version;

/**
 * Specifies java assembly name info.
 */
public class JavaAssemblyName {
	//assemblyName Assembly name.
	public String name;

	//assemblyName Assembly version.
	public Version version;

	//assemblyName Assembly public key token.
	public String publicKeyToken;
}
