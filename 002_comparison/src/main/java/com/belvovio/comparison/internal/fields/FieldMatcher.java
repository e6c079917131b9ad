package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;

/**
 * Yields one field entry per table entry whose rule matches the data. An empty list means no rule
 * matched.
 */
abstract class FieldMatcher
{
	// Matches source data against known value entries
	public RecordList match(byte[] data)
	{
		RecordList items = new RecordList(null);

		for (ValueEntry entry : getEntries().getValues())
		{
			if (entry.matches(data))
			{
				items.addRecord(toFieldEntry(entry));
			}
		}

		return items;
	}

	// Supplies the entries to match against
	protected abstract IndexTable<Integer, ValueEntry> getEntries();

	// Converts a value rule entry to a field entry
	private FieldEntry toFieldEntry(ValueEntry entry)
	{
		FieldEntry fe = new FieldEntry();

		// The id passes through BidiCodeTable.forward before formatting. Every matched entry gets
		// the same fixed decoded value.
		fe.setFieldId(IntParser.format(BidiCodeTable.getInstance().forward(entry.getId())));
		fe.setValue(StringDecoder.decode(new byte[] { 17 }));

		return fe;
	}
}
