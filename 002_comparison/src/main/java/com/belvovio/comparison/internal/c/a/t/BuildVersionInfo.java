/*
 * Exposes build constants as public static strings in a class that is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Reports the build version information.
 */
public class BuildVersionInfo
{
	private BuildVersionInfo()
	{
	}

	/**
	 * The assembly and file versions both come from the same version constant.
	 */
	public static final String ASSEMBLY_VERSION = BuildConstants.VERSION;

	public static final String ASSEMBLY_INFORMATIONAL_VERSION = BuildConstants.INFORMATIONAL_VERSION;

	public static final String FILE_VERSION = BuildConstants.VERSION;

	public static final String PRODUCT = BuildConstants.PRODUCT;
}
