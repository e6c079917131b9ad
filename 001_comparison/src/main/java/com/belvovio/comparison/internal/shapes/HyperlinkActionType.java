/*
 * Registers the named hyperlink action codes -1 to 14 with EnumBase, the same integers Hyperlink
 * keeps in its action type and maps to and from ppaction URLs, for example 8 for a specific-slide
 * jump.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/** 
 Represents options for Hyperlink action types.
*/
public final class HyperlinkActionType extends EnumBase
{
	static
	{
		register(new EnumBase.Entry(HyperlinkActionType.class, Integer.class)
		{
			{
				add("Unknown", (long)-1);
				add("NoAction", (long)0);
				add("Hyperlink", (long)1);
				add("JumpFirstSlide", (long)2);
				add("JumpPreviousSlide", (long)3);
				add("JumpNextSlide", (long)4);
				add("JumpLastSlide", (long)5);
				add("JumpEndShow", (long)6);
				add("JumpLastViewedSlide", (long)7);
				add("JumpSpecificSlide", (long)8);
				add("StartCustomSlideShow", (long)9);
				add("OpenFile", (long)10);
				add("OpenPresentation", (long)11);
				add("StartStopMedia", (long)12);
				add("StartMacro", (long)13);
				add("StartProgram", (long)14);
			}
		});
	}

	/**
	 * Private, so the type is used only through its registered entries.
	 */
	private HyperlinkActionType()
	{
	}
}
