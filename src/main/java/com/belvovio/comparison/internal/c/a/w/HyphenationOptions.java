package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies hyphenation options to be used when laying out text.
 */
public class HyphenationOptions implements Cloneable
{
	private boolean autoHyphenation;
	private int consecutiveHyphenLimit;
	private int hyphenationZone;
	private boolean hyphenateCaps;

	/**
	 * Defaults: automatic hyphenation off, consecutive limit 0, zone 360, words in capitals
	 * hyphenated.
	 */
	public HyphenationOptions()
	{
		autoHyphenation = false;
		consecutiveHyphenLimit = 0;
		hyphenationZone = 360;
		hyphenateCaps = true;
	}

	final HyphenationOptions copyOptions()
	{
		// Every field is primitive, so this shallow clone is fully independent of the original.
		return (HyphenationOptions)memberwiseClone();
	}

	/**
	 * There is no range check; any int is stored as given.
	 */
	final void setConsecutiveHyphenLimit(int value)
	{
		consecutiveHyphenLimit = value;
	}

	/**
	 * There is no range check; any int is stored as given.
	 */
	final void setHyphenationZone(int value)
	{
		hyphenationZone = value;
	}

	/*! Specifies whether text is automatically hyphenated. The default value is false. */
	
	public boolean getAutoHyphenation()
	{
		return autoHyphenation;
	}
	
	public void setAutoHyphenation(boolean value)
	{
		autoHyphenation = value;
	}

	/*! Specifies number of consequently hyphenated lines allowed. */
	
	public int getConsecutiveHyphenLimit() 
	{ 
		return this.consecutiveHyphenLimit; 
	} 

	/*! Specifies the area within which text is allowed to be hyphenated. The default value is 360. */
	
	public int getHyphenationZone()
	{ 
		return this.hyphenationZone; 
	}

	/*! Whether to hyphenate words with all capitals. The default value is true. */ 
	
	public boolean getHyphenateCaps() 
	{ 
		return this.hyphenateCaps; 
	}
	
	public void setHyphenateCaps(boolean value) 
	{ 
		this.hyphenateCaps = value; 
	}	

	/**
	 * This class implements Cloneable, so Object.clone is not expected to throw; the checked
	 * exception is wrapped just in case.
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
