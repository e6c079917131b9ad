package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.EnumBase;

/**
 * Contains standard sizes of page
 */
public final class PageSizeType extends EnumBase
{
	private PageSizeType()
	{
	}

	static
	{
		// Values 1 to 14 are the standard sizes that Page looks up in StandardPageSizes. 0 and 15
		// have special handling there and hold no fixed size.
		EnumBase.register(new EnumBase.Definition(PageSizeType.class, Integer.class)
		{
			{
				// Page size depends on the content.
				addMember("SizeByContent", 0L);

				// American standard statement
				addMember("USStatement", 1L);
				// American standard letter
				addMember("ANSILetter", 2L);
				// American standard tabloid
				addMember("ANSITabloid", 3L);
				// American standard legal
				addMember("USLegal", 4L);
				// ISO A3
				addMember("ISOA3", 5L);
				// ISO A4
				addMember("ISOA4", 6L);
				// ISO A5
				addMember("ISOA5", 7L);
				// ISO A6
				addMember("ISOA6", 8L);

				// JIS B4
				addMember("JISB4", 9L);
				// JIS B5
				addMember("JISB5", 10L);
				// JIS B6
				addMember("JISB6", 11L);
				// Japanese postcard
				addMember("JapanesePostcard", 12L);

				// Index card
				addMember("IndexCard", 13L);
				// Billfold
				addMember("Billfold", 14L);

				// Custom page size.
				addMember("Custom", 15L);
			}
		});
	}
}
