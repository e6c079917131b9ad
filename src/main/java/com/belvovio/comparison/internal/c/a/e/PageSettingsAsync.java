/*
 * Empty subclass of PageSettings that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.e;

public class PageSettingsAsync extends PageSettings
	{
	}
