/*
 * Keeps one static IdSet, built once at class load from a single id.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultsHolder
{
	private static final IdSet defaultSettings = new IdSet(new int[] { 37748777 }, new int[]{}, new int[]{});

}
