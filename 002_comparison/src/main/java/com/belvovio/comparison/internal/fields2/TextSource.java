/*
 * Supplies its range and a reader over that range's visible text, extracted again on each
 * createReader call.
 */
package com.belvovio.comparison.internal.fields2;

final class TextSource implements TextSourceProvider
{
	private Range range;
	TextSource(Range range)
	{
		this.range = range;
	}
	
	@Override
	public final TextReader createReader() throws Exception
	{
		return new StringTextReader(TextExtractor.textOfVisible(this.range, true));
	}
	
	@Override
	public final Range getRange()
	{
		return this.range;
	}
}
