/*
 * Applies up to three view options taken from a code-keyed option table to the document context.
 * The two grid options are 16-bit values where only 1 means true. The grid-displayed option is
 * also stored as a context property. A code that is absent leaves its setting untouched.
 */
package com.belvovio.comparison.internal.layout5;

final class OptionsApplier
{
	public final void apply(DocumentContext context, com.belvovio.comparison.internal.core.model.layout.base.collections.IDictionary<Integer, ByteSlice> optionList)
	{
		boolean isGridDisplayed = false;
		boolean isGridInFront = false;
		
		ByteSlice[] extract;			
		// A fresh one-element array serves as the out-parameter for each tryGetValue call.
		extract = new ByteSlice[] { new ByteSlice() };
		if (optionList.tryGetValue(54525961, extract))
		{
			// Masking with 65535 reads the value as unsigned, and only exactly 1 counts as true.
			isGridDisplayed = (BinaryValueConverter.readInt16(extract[0].copy(), 0) & 65535) == 1;
			context.getViewOptions().setGridDisplayed(isGridDisplayed);
			context.setProperty(TypeCodes.GRID_DISPLAYED.copy(), Boolean.valueOf(isGridDisplayed));
		}
		
		
		extract = new ByteSlice[] { new ByteSlice() };
		if (optionList.tryGetValue(54525970, extract))
		{
			isGridInFront = (BinaryValueConverter.readInt16(extract[0].copy(), 0) & 65535) == 1;
			context.getViewOptions().setGridInFront(isGridInFront);
		}
		extract = new ByteSlice[] { new ByteSlice() };
		if (optionList.tryGetValue(54525959, extract))
		{
			context.setDisplayOption(BinaryValueConverter.toValue(extract[0].copy()));
		}
	}
}
