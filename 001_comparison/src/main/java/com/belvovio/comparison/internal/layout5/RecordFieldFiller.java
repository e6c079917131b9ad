/*
 * Fills ChangeRecord entries from one row of column values. apply finds the record whose kind
 * matches the integer in the key column, then walks the other columns and classifies each column
 * name with the shared static FieldLookup. Depending on that result it either sets the record's
 * style from a color value or merges grouped key/value pairs into the record's levels. The key
 * column's position is fixed in the constructor, so one instance serves every row read under the
 * same header.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemValue;
import com.belvovio.comparison.internal.layout5.runtime.collections.LayerSet;
import java.util.Iterator;

final class RecordFieldFiller implements AttributeHandler {
	private final String[] fieldNames;
	private static final FieldLookup nameMatcher;
	private final ItemCollection<ChangeRecord> entries;
	private final int nameIndex;

	public RecordFieldFiller(final ItemCollection<ChangeRecord> entries,
			final String[] fieldNames) {
		this.entries = entries;
		this.fieldNames = fieldNames;
		// ArrayCopy.indexOf searches fieldNames with a start argument of 1. A negative result
		// means the key column is absent, and apply then does nothing for every row.
		this.nameIndex = ArrayCopy.indexOf(fieldNames,
				StringDecoder.decodeString(new byte[0]), 1);
	}

	static {
		nameMatcher = new FieldLookup(StringDecoder.decodeString(new byte[0]),
				StringDecoder.decodeString(new byte[0]));
	}

	@Override
	public final void apply(final StringValueReader stringValueReader) {
		if (this.nameIndex < 0) {
			return;
		}
		// When no record has the row's kind, findByKind returns null and the whole row is skipped.
		final ChangeRecord byKind = ChangeRecord
				.findByKind(stringValueReader.getIntAt(this.nameIndex), this.entries);
		if (byKind == null) {
			return;
		}
		// The loop starts at 1, so column 0 is never classified. Names the matcher does not place
		// at 0 or 1 fall through the switch untouched.
		for (int i = 1; i < this.fieldNames.length; ++i) {
			final String s = this.fieldNames[i];
			switch (RecordFieldFiller.nameMatcher.indexOf(s)) {
			case 0: {
				byKind.setStyle(stringValueReader.getColorAt(i).asStyle());
				break;
			}
			case 1: {
				final Iterator iterator = ValueMapper
						.groupByKey(i, stringValueReader).iterator();
				try {
					while (iterator.hasNext()) {
						final LayerSet<Integer, ItemValue> layerSet = (LayerSet<Integer, ItemValue>) iterator.next();
						byKind.getLevels().addItem((Integer) layerSet.getKey(),
								(ItemValue) layerSet.getValue());
					}
				} finally {
					// The finally block closes the grouped iterator even if addItem throws. Only
					// CloseableIterator instances are closed.
					if (Iterables.isInstance(iterator, CloseableIterator.class)) {
						((CloseableIterator) iterator).close();
					}
				}
				break;
			}
			}
		}
	}
}
