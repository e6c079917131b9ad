/*
 * Keeps a reminder attachment either as a MIME source or as a private copy of its bytes, and turns
 * it back into an AttachmentValue. The constructor prefers the source. toAttachment prefers
 * non-empty bytes, then the source, and otherwise throws InvalidOperationException.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.internal.helpers.ArrayHelper;
import com.belvovio.comparison.internal.vendor.library.calendar.internal.helpers.MimeEntity;
import com.belvovio.comparison.internal.vendor.library.calendar.system.Array;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;

public class ReminderAttachment
{
	private byte[] data;
	private MimeEntity source;

	private ReminderAttachment()
	{
	}

	ReminderAttachment(AttachmentValue attach)
	{
		if (attach.getSource() != null)
		{
			source = attach.getSource();
		}
		else
		{
			byte[] b = attach.getData();

			if (b == null)
			{
				// With neither a source nor data, both fields stay null, so a later toAttachment
				// throws.
				return;
			}

			data = new byte[b.length];
			ArrayHelper.copy(Array.boxing(b), 0, Array.boxing(data), 0, b.length);
		}
	}

	final AttachmentValue toAttachment()
	{
		if (data != null && data.length > 0)
		{
			byte[] b = new byte[data.length];
			// Hands out a fresh copy, so the stored bytes stay unchanged by later edits to the
			// returned array.
			ArrayHelper.copy(Array.boxing(data), 0, Array.boxing(b), 0, data.length);
			return new AttachmentValue(b);
		}
		else if (source != null)
		{
			return new AttachmentValue(source);
		}
		else
		{
			throw new InvalidOperationException(StringDecoder.decode(new byte[] {  }));
		}
	}
}
