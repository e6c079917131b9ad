/*
 * Holds how resources are treated on save: ResourceHandling codes for JavaScript and for the
 * default case, a UrlRestriction code, and a depth limit. The constructor sets these to Save,
 * Save, RootAndSubFolders and 3.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

public class ResourceHandlingOptions
{
	private int javaScript;
	private int defaultValue;
	private int urlRestriction;
	private int maxHandlingDepth;

	public ResourceHandlingOptions()
	{
		setJavaScript(0);
		setDefault(0);
		setUrlRestriction(0);
		setMaxHandlingDepth(3);
	}

	public int getJavaScript()
	{
		return javaScript;
	}

	/**
	 * Any value outside 0 to 2 is dropped without an error and the field keeps its old value; for
	 * example, setJavaScript(5) changes nothing.
	 */
	public void setJavaScript(int value)
	{
		// Only Save, Embed and Discard are accepted
		switch (value)
		{
			case 0:
			case 1:
			case 2:
				javaScript = value;
				break;
		}
	}

	public int getDefault()
	{
		return defaultValue;
	}

	/**
	 * Discard (2) is ignored here, so the default handling can never become Discard.
	 */
	public void setDefault(int value)
	{
		// Only Save and Embed are accepted
		switch (value)
		{
			case 0:
			case 1:
				defaultValue = value;
				break;
		}
	}

	public int getUrlRestriction()
	{
		return urlRestriction;
	}

	/**
	 * Unlike the two handling setters, this one accepts any int without checking it.
	 */
	public void setUrlRestriction(int value)
	{
		urlRestriction = value;
	}

	public int getMaxHandlingDepth()
	{
		return maxHandlingDepth;
	}

	public void setMaxHandlingDepth(int value)
	{
		maxHandlingDepth = value;
	}
}
