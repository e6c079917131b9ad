/*
 * Deprecated ChangeInfo subtype that adds a component position stored as a String; the setter
 * stores any value unchecked, including null.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class PdfChangeInfo extends ChangeInfo
{
	/**
	 * Component position.
	 */
	@Public
	public String getComponentPosition()
	{
		return componentPosition;
	}

	@Public
	public void setComponentPosition(final String value)
	{
		componentPosition = value;
	}

	private String componentPosition;
}
