package com.belvovio.comparison.internal.document.render;

/**
 * Holds processing settings: an enabled flag (on by default) and a name.
 */
public class ProcessingOptions
{
	private boolean enabled;
	private String name;

	public ProcessingOptions()
	{
		// Enabled by default. The name stays null until it is set.
		setEnabled(true);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}
}
