/*
 * The constructor starts every instance enabled and passes 15 to the inherited setLevel.
 */
package com.belvovio.comparison.internal.layout5;

public class BaseSettings extends BaseOptions2
{
	private boolean enabled;

	public BaseSettings()
	{
		setEnabled(true);

		this.setLevel(15);
	}

	public final void setEnabled(boolean value)
	{
		this.enabled = value;
	}
}
