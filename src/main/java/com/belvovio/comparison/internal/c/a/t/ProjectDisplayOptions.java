package com.belvovio.comparison.internal.c.a.t;

/**
 * Provides the presentation options for a project.
 * 
 */
public class ProjectDisplayOptions
{
	private boolean addSpaceBeforeLabel;
	private boolean underlineHyperlinks;
	private boolean showTaskScheduleWarnings;


	/// Initializes a new instance of the {@link ProjectDisplayOptions} class.
	public ProjectDisplayOptions()
	{
		setAddSpaceBeforeLabel(true);
		setUnderlineHyperlinks(true);
		setShowTaskScheduleWarnings(true);
	}

	/**
	 * Add a space before label.
	 */
	public final void setAddSpaceBeforeLabel(boolean value)
	{
		addSpaceBeforeLabel = value;
	}

	/**
	 * Show tasks schedule warnings.
	 */
	public final void setShowTaskScheduleWarnings(boolean value)
	{
		showTaskScheduleWarnings = value;
	}

	/**
	 * Underline Web links.
	 */
	public final void setUnderlineHyperlinks(boolean value)
	{
		underlineHyperlinks = value;
	}
}
