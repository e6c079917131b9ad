package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies parameters that are used when loading HTML documents.
 */
public class HtmlLoadOptions extends LoadOptions
{
	private boolean supportVml;
	/**
	 * In milliseconds: 100 * 1000 = 100000, which is 100 seconds.
	 */
	private int webRequestTimeout = 100 * 1000;
	private boolean controlTypeSet;
	private int preferredControlType;

	/**
	 * Creates new instance of this class.
	 */
	public HtmlLoadOptions()
	{
	}

	/**
	 * Initializes a new instance by specified HTML load options.
	 *
	 * @param htmlLoadOptions The HTML load options.
	 */
	private HtmlLoadOptions(HtmlLoadOptions htmlLoadOptions)
	{
		// Used by copyOptions. Any HTML-specific field added later must also be copied here, or
		// clones will fall back to its default.
		super(htmlLoadOptions);
		webRequestTimeout = htmlLoadOptions.webRequestTimeout;
		supportVml = htmlLoadOptions.supportVml;
		controlTypeSet = htmlLoadOptions.controlTypeSet;
		preferredControlType = htmlLoadOptions.preferredControlType;
	}

	/**
	 * Initializes a new instance by specified options.
	 *
	 * @param loadOptions The load options.
	 */
	HtmlLoadOptions(LoadOptions loadOptions)
	{
		// Only base settings carry over. HTML fields keep their defaults: timeout 100000, VML off,
		// control type not marked as set.
		super(loadOptions);
	}

	@Override
	final LoadOptions copyOptions()
	{
		return new HtmlLoadOptions(this);
	}

	/**
	 * Returns a flag indicating if the document being loaded may contain VML shapes.
	 */
	
	public boolean getSupportVml()
	{
		return this.supportVml;
	}

	/** Returns a timeout for loading website pages(in milliseconds). Default is 100 sec. */
	
	public int getWebRequestTimeout()
	{
		return this.webRequestTimeout;
	}

	/** Returns a control type to use for form fields. */
	
	public int getPreferredControlType() 
	{ 
		return this.preferredControlType;
	}
	
    /**
     * preferredControlType on its own cannot tell an explicit value from the default 0; this flag
     * can.
     */
    final boolean isControlTypeSet()
	{
		return this.controlTypeSet; 
	}

    final void markControlTypeSet(boolean value) 
    { 
    	this.controlTypeSet = true; 
    }		
}
