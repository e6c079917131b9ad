package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;

/**
 * Arguments for text fragment events.
 */
public class TextFragmentArgs extends EventArgs
{
	/**
	 * The text fragment.
	 */
	private Paragraph fragment;
	
	/**
	 * Gets the fragment.
	 *
	 * @return the fragment
	 */
	public final Paragraph getFragment()
	{
		// Returns the stored paragraph reference as it is held.
		return fragment;
	}
}
