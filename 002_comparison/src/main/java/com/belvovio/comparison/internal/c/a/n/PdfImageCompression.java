package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.EnumBase;

/**
 * Specifies the compression types for the images used.
 */
public final class PdfImageCompression extends EnumBase
{
	private PdfImageCompression()
	{
	}

	static
	{
		// The values are not contiguous (0, 6, 3). PdfSaveOptions stores them as plain ints, so
		// use these numbers, not their order.
		EnumBase.register(new EnumBase.Definition(PdfImageCompression.class, Integer.class)
		{
			{
				// The compression is chosen automatically.
				addMember("Auto", 0L);

				// JPEG compression.
				addMember("Jpeg", 6L);

				// Flate compression.
				addMember("Flate", 3L);
			}
		});
	}
}
