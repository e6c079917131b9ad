/*
 * Updates Calculation entries built earlier, finding each by the id in the key column and applying
 * the recognised columns to it in column order. Rows with no key column, or with no matching
 * entry, change nothing.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.project.fields.runtime.lang.Geometry;

class RowStyler {
	private ProjectModel context;
	private ObjectList<Calculation> elements;
	private ObjectList<String> names;
	private int indexOfKey;
	private final static WorkbookRecord.AttributeIndex keyIndex = new WorkbookRecord.AttributeIndex(
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {})
	);

	public RowStyler(ProjectModel context, ObjectList<Calculation> elements, ObjectList<String> names) {
		this.context = context;
		this.elements = elements;
		this.names = names;
		// Searched from index 1. A result of -1 disables applyRow for all rows.
		indexOfKey = this.names.indexOf(XorStringDecoder.decode(new byte[] {}), 1);
	}

	void applyRow(FieldArguments row) {
		if (indexOfKey >= 0) {
			Calculation calculation = ValueParser3.findEntryByIndex(row.getIntAt(indexOfKey), elements);
			if (calculation != null) {
				for (int i = 1; i < names.size(); i++) {
					switch (keyIndex.indexOf(names.get(i))) {
					case 0:
						// The cell value is scaled by the project's work hours, so 2.5 with 8 work
						// hours stores 20.
						calculation.store(FieldKey.amount, row.getDoubleAt(i) * context.getWorkHours());
						break;
					case 1: {
						// Offset is stored first because the combine below reads it back. The
						// total then accumulates, so applying the same row twice adds its offset
						// twice.
						calculation.store(FieldKey.offset, row.getTimeSpanAt(i).copy());
						// Relies on totalOffset having been stored earlier, as RowReader does when
						// its column is present.
						Geometry total = calculation.load(FieldKey.totalOffset).copy();
						calculation.store(FieldKey.totalOffset,
								Geometry.combine(total, calculation.load(FieldKey.offset)).copy());
						break;
					}
					case 2:
						calculation.store(FieldKey.date, row.getDateAt(i).duplicate());
						break;
					case 3:
						// A record built from this column and the entry itself is applied back
						// onto the entry.
						calculation.apply(ValueParser3.createRecordAt(i, row, calculation));
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
