/*
 * Converts attachment icons to and from their PDF name strings. getIconName returns each
 * constant's own name. parseIcon looks the string up in a key index whose order matches the enum,
 * so any name outside the four listed falls back to PushPin.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

public class AttachmentIconNames
{
	private static final KeyIndex names = new KeyIndex("PushPin", "Graph", "Paperclip", "Tag");

	public static String getIconName(AttachmentIcon icon)
	{
		switch (icon)
		{
			case PushPin:
				return "PushPin";
			case Graph:
				return "Graph";
			case Paperclip:
				return "Paperclip";
			case Tag:
				return "Tag";
			default:
				throw new UnsupportedOperationException("Unknown enum element");
		}
	}

	public static AttachmentIcon parseIcon(String value)
	{
		switch (names.indexOf(value))
		{
			case 0:
				return AttachmentIcon.PushPin;
			case 1:
				return AttachmentIcon.Graph;
			case 2:
				return AttachmentIcon.Paperclip;
			case 3:
				return AttachmentIcon.Tag;
			default:
				return AttachmentIcon.PushPin;
		}
	}
}
