/*
 * Builds one Calculation from a row, storing each recognised column under its FieldKey and looking
 * calendar ids up in the calendar list. Two values are held in locals during the loop and combined
 * only after it, so the prefix check works whichever of the two columns comes first.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.project.fields.runtime.lang.StringUtils;

class RowReader {
	private ProjectModel context;
	private ObjectList<WorkCalendar> elements;
	private ObjectList<String> names;
	private final static WorkbookRecord.AttributeIndex keyIndex = new WorkbookRecord.AttributeIndex(
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {}),
			XorStringDecoder.decode(new byte[] {})
	);

	RowReader(ProjectModel context, ObjectList<WorkCalendar> elements, ObjectList<String> names) {
		this.context = context;
		this.elements = elements;
		this.names = names;
	}

	public Calculation read(FieldArguments row) {
		// Both stay null when their column is missing, and value is stored only when its column
		// was present.
		String name = null;
		String value = null;
		Calculation calculation = new Calculation();
		for (int i = 1; i < names.size(); i++) {
			switch (keyIndex.indexOf(names.get(i))) {
			case 0:
				// The same cell is kept as text for the prefix check and also stored as an int id.
				name = row.getStringAt(i);
				calculation.store(FieldKey.id, row.getIntAt(i));
				break;
			case 1:
				// A blank cell, or an id with no matching calendar, leaves the calendar unset.
				if (!StringUtils.isNullOrEmpty(row.getStringAt(i))) {
					WorkCalendar calendar = ValueParser3.findByUid(row.getIntAt(i), elements);
					if (calendar != null)
						calculation.store(FieldKey.calendar, calendar);
				}
				break;
			case 2:
				calculation.store(FieldKey.label, row.getStringAt(i));
				break;
			case 3:
				calculation.store(FieldKey.caption, row.getStringAt(i));
				break;
			case 4:
				calculation.store(FieldKey.code, row.getStringAt(i));
				break;
			case 5:
				value = row.getStringAt(i);
				break;
			case 6:
				// This is the starting total that RowStyler later adds each offset to.
				calculation.store(FieldKey.totalOffset, row.getTimeSpanAt(i).copy());
				break;
			case 7:
				calculation.store(FieldKey.amount, row.getDoubleAt(i));
				break;
			case 8:
				calculation.store(FieldKey.order, ValueParser3.mapAlign(row.getStringAt(i)));
				break;
			case 9:
				calculation.store(FieldKey.mode, ValueParser3.parseMode(row.getStringAt(i)));
				break;
			case 10:
				calculation.store(FieldKey.kind, row.getStringAt(i));
				break;
			default:
				break;
			}
		}
		// With name "Cost" and value "Cost.Total", the prefix matches and name length plus one (5
		// characters) is removed, leaving "Total". A value that does not start with the name, or
		// any value when no name was read, is stored unchanged.
		if (value != null) {
			// strip the leading name and the separator after it
			if (name != null && StringUtils.startsWith(value, name))
				value = StringUtils.remove(value, 0, name.length() + 1);
			calculation.store(FieldKey.trimmedValue, value);

		}
		return calculation;
	}
}
