/*
 * Builds a LabeledOffset from a row of argument values. Each keyword's index in the KEYWORDS
 * lookup decides whether the value at the same position sets the offset, the label or the length.
 * apply runs the same build for the Source3 interface.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.interop.FieldLookup;

final class ArgumentBuilder implements Source3
{
	private final String[] keywords;
	private static final FieldLookup KEYWORDS = new FieldLookup(StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}),
		StringDecoder.decode(new byte[]{}));
	
	ArgumentBuilder(String[] labels)
	{
		this.keywords = labels;
	}
	
	public final LabeledOffset buildFromArgs(StringValueReader args)
	{
		LabeledOffset offset = new LabeledOffset();
		// Starts at 1, so keywords[0] is never matched. A keyword whose lookup index is not 0, 1
		// or 2 falls through the switch and changes nothing.
		for (int i = 1; i < keywords.length; i++)
		{
			switch (KEYWORDS.indexOf(keywords[i]))
			{
				case 0:
					offset.setOffset(args.getIntAt(i));
					break;
				case 1:
					offset.setLabel(args.getTextAt(i));
					break;
				case 2:
					offset.setLength(args.getIntAt(i));
					break;
			}
		}
		
		return offset;
	}
	
	@Override
	public Object apply(StringValueReader args)
	{
		return buildFromArgs(args);
	}
}
