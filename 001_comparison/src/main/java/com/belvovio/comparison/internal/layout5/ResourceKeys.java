/*
 * Exposes four resource path constants taken from ResourcePaths, where FIRST_KEY and THIRD_KEY
 * both use combinedB.
 */
package com.belvovio.comparison.internal.layout5;

public class ResourceKeys {
	public static final String FIRST_KEY = ResourcePaths.combinedB;
	public static final String SECOND_KEY = ResourcePaths.combinedA;
	public static final String THIRD_KEY = ResourcePaths.combinedB;
	public static final String FOURTH_KEY = ResourcePaths.combinedC;
	
	private ResourceKeys() { }
}
