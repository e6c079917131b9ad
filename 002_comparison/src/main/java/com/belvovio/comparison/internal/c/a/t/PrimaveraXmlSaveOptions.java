package com.belvovio.comparison.internal.c.a.t;

/**
 * Primavera saving to .xml options
 * 
 */
public class PrimaveraXmlSaveOptions extends SaveOptions
{
	private boolean saveRootTask;


	/// Initializes a new instance of the {@link PrimaveraXmlSaveOptions} class.
	public PrimaveraXmlSaveOptions()
	{
		setSaveRootTask(true);
		setSaveFormat(15);
	}

	/**
	 * Sets a value indicating whether the root task should be saved.
	 * The default value is <c>true</c>.
	 */
	public final void setSaveRootTask(boolean value)
	{
		saveRootTask = value;
	}
}
