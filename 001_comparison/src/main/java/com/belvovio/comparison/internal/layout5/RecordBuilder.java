/*
 * Builds a ChangeRecord from one row of a StringValueReader. The column names given at
 * construction decide which record setter each column feeds.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.lang.FieldLookup;

final class RecordBuilder implements Source3 {
	/**
	 * Column names by position; build never reads index 0.
	 */
	private final String[] parts;

	private static final FieldLookup kinds = new FieldLookup(
	StringDecoder2.decode(new byte[]{}),
	StringDecoder2.decode(new byte[]{}),
	StringDecoder2.decode(new byte[]{}),
	StringDecoder2.decode(new byte[]{}),
	StringDecoder2.decode(new byte[]{}));

	RecordBuilder(final String[] parts) {
		this.parts = parts;
	}

	public final ChangeRecord build(final StringValueReader reader) {
		final ChangeRecord record = new ChangeRecord();
        for (int i = 1; i < this.parts.length; i++) {
            // The column name's position in kinds picks the setter, and the value is read at the
            // same index. For example, a column at i = 2 whose name is the second kind sets the
            // source from getTextAt(2). Unmatched names are skipped, and a repeated name
            // overwrites the earlier value.
            switch (RecordBuilder.kinds.indexOf(this.parts[i])) {
                case 0: {
                    record.setKind(reader.getIntAt(i));
                    continue;
                }
                case 1: {
                    record.setSource(reader.getTextAt(i));
                    continue;
                }
                case 2: {
                    record.setHint(reader.getTextAt(i));
                    continue;
                }
                case 3: {
                    record.setId(ValueMapper.toEnumKind(reader.getTextAt(i)));
                    continue;
                }
                case 4: {
                    record.setLabel(reader.getTextAt(i));
                    continue;
                }
                default: {}
            }
        }
        return record;
	}

	@Override
	public Object createObject(final StringValueReader obj) {
		return this.build(obj);
	}
}
