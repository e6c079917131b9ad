/*
 * Writes column data for each non-empty family group row: it finds the font column through the
 * settings, parses that row's cell into a key, looks up the matching text run and passes the run's
 * bounds and the row to writeColumns.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.generic.ItemCollection;

import java.util.Iterator;

class FontNameColumnWriter extends ColumnWriter
{
	FontNameColumnWriter(DocumentContext document, FontFamilyIndex fontFamily)
	{
		super(document, fontFamily);
	}

	@Override
	protected int getTypeCode(String s)
	{
		// Codes come from the shared CodeLookup2 instance.
		return CodeLookup2.getInstance().lookupCode(s);
	}

	@Override
	void write()
	{
		Iterator<ItemCollection> iterator = getSettings().getFamilyGroups().rowIterator();
		try
		{
			while (iterator.hasNext())
			{
				ItemCollection collection = iterator.next();
				// Empty rows, a negative font column index and rows without a matching run are all
				// skipped without writing.
				if (collection.size() <= 0)
				{
					continue;
				}

				int fontIndex = getSettings().indexOfFont(StringDecoder.decode(new byte[]{}));
				if (fontIndex <= -1)
				{
					continue;
				}

				TextRun run = getContext().getTextRuns().findRun(ValueParser.parse((String) collection.getItem(fontIndex)));
				if (run != null)
				{
					writeColumns(run.getBounds(), collection);
				}
			}
		}
		finally
		{
			// The iterator is disposed if it is closeable, even when writing throws.
			if ((com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class)))
			{
				((CloseableIterator) iterator).dispose();
			}
		}
	}
}
