package com.belvovio.comparison.internal.c.a.t;

/**
 * Specifies options for saving Primavera files.
 * 
 */
public class PrimaveraSaveOptions extends SaveOptions
{
	private boolean renumberActivityIds;
	private int activityIdSuffix;
	private String activityIdPrefix;
	private int activityIdIncrement;


	/// Initializes a new instance of the {@link PrimaveraSaveOptions} class.
	public PrimaveraSaveOptions()
	{
		setRenumberActivityIds(true);
		setActivityIdSuffix(1000);
		setActivityIdPrefix(StringDecoder.decode(new byte[] {-100}));
		setActivityIdIncrement(10);
		setSaveFormat(16);
	}

	/**
	 * Get/set increment for WBS codes and activity IDs
	 */
	public final int getActivityIdIncrement()
	{
		return activityIdIncrement;
	}
	/**
	 * Get/set increment for WBS codes and activity IDs
	 */
	public final void setActivityIdIncrement(int value)
	{
		activityIdIncrement = value;
	}

	/**
	 * Get/set prefix for WBS codes and activity IDs
	 */
	public final String getActivityIdPrefix()
	{
		return activityIdPrefix;
	}
	/**
	 * Get/set prefix for WBS codes and activity IDs
	 */
	public final void setActivityIdPrefix(String value)
	{
		activityIdPrefix = value;
	}

	/**
	 * Get/set suffix for WBS codes and activity IDs
	 */
	public final int getActivityIdSuffix()
	{
		return activityIdSuffix;
	}
	/**
	 * Get/set suffix for WBS codes and activity IDs
	 */
	public final void setActivityIdSuffix(int value)
	{
		activityIdSuffix = value;
	}

	/**
	 * Get/set if activity IDs should be renumbered
	 */
	public final boolean getRenumberActivityIds()
	{
		return renumberActivityIds;
	}
	/**
	 * Get/set if activity IDs should be renumbered
	 */
	public final void setRenumberActivityIds(boolean value)
	{
		renumberActivityIds = value;
	}
}
