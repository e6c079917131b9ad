/*
 * Option bag of mode, version, label and level. The constructor sets the label to DEFAULT_MARKER
 * and the version to 1, and leaves mode and level at 0.
 */
package com.belvovio.comparison.internal.layout5;

public class ResultOptions
{
	static final String DEFAULT_MARKER = StringDecoder2.decode(new byte[] { -37 });

	private int mode;
	private int version;
	private String label;
	private int level;

	public ResultOptions()
	{
		setLabel(DEFAULT_MARKER);
		setVersion(1);
	}

	public final int getMode()
	{
		return mode;
	}

	public final void setMode(int value)
	{
		mode = value;
	}

	public final int getVersion()
	{
		return version;
	}

	public final void setVersion(int value)
	{
		version = value;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	public final int getLevel()
	{
		return level;
	}

	public final void setLevel(int value)
	{
		level = value;
	}

	/**
	 * True only for mode 0, version 1, level 4 and the default marker as label. A freshly
	 * constructed instance has level 0, so it reports false until setLevel(4) is called.
	 */
	final boolean isDefault()
	{
		return getMode() == 0 && getVersion() == 1 && getLevel() == 4 && DEFAULT_MARKER.equals(getLabel());
	}
}
