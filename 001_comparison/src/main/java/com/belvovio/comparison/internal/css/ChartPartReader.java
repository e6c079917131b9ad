/*
 * Accepts only part types 8 and 32, skipping their stream content and returning the owning
 * document's slide range; other types throw.
 */
package com.belvovio.comparison.internal.css;

final class ChartPartReader extends PartReaderBase
{
	@Override
	final RenderFormat readPart(PartStream streamReader)
			throws Exception
	{
		switch (streamReader.getPartType())
		{
		case 8:
		case 32:
		{
			streamReader.skip();
			return ((SlideRangeShow) this.getDocument()).getSlideRange();
		}
		}
		throw new IllegalStateException("Unexpected part type.");
	}
}
