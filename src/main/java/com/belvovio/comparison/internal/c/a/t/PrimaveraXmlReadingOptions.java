package com.belvovio.comparison.internal.c.a.t;

/**
 * Primavera XML Reading Options.
 * 
 */
public class PrimaveraXmlReadingOptions
{
	private int projectUid;


	/// Creates default instance
	public PrimaveraXmlReadingOptions()
	{
		setProjectUid(-1);
	}

	/**
	 * Sets the UID of the project to read.
	 * Default value is <c>-1</c>.
	 */
	public final void setProjectUid(int value)
	{
		projectUid = value;
	}
}
