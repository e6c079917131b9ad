package com.belvovio.comparison.internal.c.a.e;

/**
 Represents the options for loading TNEF files.
 */
public class TnefLoadOptions extends LoadOptions
{
	/**
	 * Initializes a new instance of the {@link TnefLoadOptions} class with default parameters.
	 */
	public TnefLoadOptions()
	{
		this.messageFormat = MessageFormat.getTnef();
	}
}
