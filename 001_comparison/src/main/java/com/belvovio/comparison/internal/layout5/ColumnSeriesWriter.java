/*
 * Row handler that routes each row to a TextRun chosen by an integer key column, writes a scaled
 * value and an amount onto it, and appends Revision entries to its style info. Each column name is
 * matched against a fixed lookup, and the matching position selects what is read from the reader
 * at that column. Each sheet that receives a row is remembered in activeSheets, which releaseCells
 * later walks to run RunBuilder.linkAdjacent over every revision list of those sheets.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Measure;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.KeyValuePair;
import java.util.HashSet;
import java.util.Iterator;

final class ColumnSeriesWriter implements AttributeHandler
{
	private final String[] columnNames;
	private final DocumentContext options;
	private final CacheMap<Integer, TextRun> sheets;
	private final HashSet<TextRun> activeSheets;
	/**
	 * Negative when the key column name is not found, in which case handleRow returns at once for
	 * every row.
	 */
	private final int keyColumn;
	/**
	 * A name's position in this lookup is the case label used in handleRow's switch, so reordering
	 * entries changes which field each column feeds.
	 */
	private static final FieldLookup columnIndexes = new FieldLookup(new String[]
	{
			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{}),

			StringDecoder.decode(new byte[]{})
	});

	public ColumnSeriesWriter(DocumentContext context, CacheMap<Integer, TextRun> sheetsById, String[] names)
	{
		activeSheets = new HashSet<>();
		options = context;
		sheets = sheetsById;
		columnNames = names;
		keyColumn = ArrayCopy.indexOf(columnNames, StringDecoder.decode(new byte[]{}), 1);
	}

	final void releaseCells()
	{
		// Only sheets that received at least one row are visited; both iterators are disposed in
		// finally blocks even if linking throws.
		Iterator sheetIterator = activeSheets.iterator();
		try
		{
			while (sheetIterator.hasNext())
			{
				TextRun sheet = (TextRun) sheetIterator.next();
				Iterator styleIterator = sheet.getStyleInfo().iterator();
				try
				{
					while (styleIterator.hasNext())
					{
						KeyValuePair entry = (KeyValuePair) styleIterator.next();
						RunBuilder.linkAdjacent((RevisionList) entry.getValue());
					}
				}
				finally
				{
					if (Iterables.isInstanceOf(styleIterator, CloseableIterator.class))
					{
						((CloseableIterator) styleIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (Iterables.isInstanceOf(sheetIterator, CloseableIterator.class))
			{
				((CloseableIterator) sheetIterator).dispose();
			}
		}
	}

	@Override
	public final void handleRow(StringValueReader reader)
	{
		if (keyColumn < 0)
		{
			return;
		}
		// When the lookup yields null the row is dropped without an error.
		TextRun sheet = DictionaryUtils.getValue(sheets, Integer.valueOf(reader.getIntAt(keyColumn)));
		if (sheet == null)
		{
			return;
		}
		activeSheets.add(sheet);
		// values maps a slot from 0 to 4 to the Measure read for it; a slot is present only when
		// its column appears in the row.
		CacheMap values = new CacheMap<>(5);
		// The date stays at DateTime.MIN_VALUE when no case 2 column is present, and it is shared
		// by every revision built from this row.
		DateTime dateValue = DateTime.MIN_VALUE.copy();
		Measure amount;
		// Position 0 is skipped, so a matching column at that position is never read.
		for (int i = 1; i < columnNames.length; i++)
		{
			switch (columnIndexes.indexOf(columnNames[i]))
			{
			case 0:
				sheet.setValue(PropertyNames.SCALED_AMOUNT.getKey(), Double.valueOf(reader.getDoubleAt(i) * options.getScale()));
				break;
			case 1:
				amount = reader.getColorAt(i).copy();
				sheet.setValue(PropertyNames.AMOUNT.getKey(), amount.copy());
				// The balance is reduced by the new amount each time case 1 runs, so it falls with
				// every row for the sheet; a balance of 100 and an amount of 30 leave 70.
				Measure balance = sheet.getMeasure(PropertyNames.BALANCE).copy();
				sheet.setValue(PropertyNames.BALANCE.getKey(), Measure.subtract(balance, amount).copy());
				values.set_Item(Integer.valueOf(0), amount.copy());
				break;
			case 2:
				reader.getSizeAt(i).copyTo(dateValue);
				break;
			case 3:
				values.set_Item(Integer.valueOf(1), reader.getColorAt(i).copy());
				break;
			case 4:
				values.set_Item(Integer.valueOf(2), reader.getColorAt(i).copy());
				break;
			case 5:
				values.set_Item(Integer.valueOf(3), reader.getColorAt(i).copy());
				break;
			case 6:
				values.set_Item(Integer.valueOf(4), reader.getColorAt(i).copy());
				break;
			}
		}
		// One Revision is added per filled slot, each tagged with its slot index and the row's
		// date.
		Iterator entries = values.entryIterator();
		try
		{
			while (entries.hasNext())
			{
				KeyValuePair entry = (KeyValuePair) entries.next();
				Revision revision = new Revision(((Measure) entry.getValue()).copy(), dateValue.copy());
				revision.setIndex((Integer) entry.getKey());
				sheet.getStyleInfo().add(revision);
			}
		}
		finally
		{
			if (Iterables.isInstanceOf(entries, CloseableIterator.class))
			{
				((CloseableIterator) entries).dispose();
			}
		}
	}
}
