package com.belvovio.comparison.internal.layout5;

/**
 * Structure that may contain a result or not.
 */
public class ResultHolder
{
	/**
	 * Inner value.
	 */
	private ToggleState inner;

	/**
	 * Checks if this holder has a result.
	 * @return True if this holder has a result; otherwise, false.
	 */
	public boolean hasResult()
	{
		return inner != null && inner.isEnabled();
	}
}
