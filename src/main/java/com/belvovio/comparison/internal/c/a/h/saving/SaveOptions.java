/*
 * Base class for the save options. Each instance creates its own ResourceHandlingOptions when it
 * is constructed, and because the setter is private, callers adjust that object's settings instead
 * of replacing it.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

public abstract class SaveOptions
{
	private ResourceHandlingOptions resourceHandlingOptions;

	protected SaveOptions()
	{
		setResourceHandlingOptions(new ResourceHandlingOptions());
	}

	/// <summary>
	/// Gets options for resource handling.
	/// </summary>
	public ResourceHandlingOptions getResourceHandlingOptions()
	{
		return resourceHandlingOptions;
	}

	private void setResourceHandlingOptions(ResourceHandlingOptions value)
	{
		resourceHandlingOptions = value;
	}
}
