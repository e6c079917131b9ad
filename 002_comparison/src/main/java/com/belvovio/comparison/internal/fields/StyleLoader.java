/*
 * For each non-empty row group, reads a calculation id from one header column and finds that
 * calculation in the activity list. It then fills a new Baseline from the row via writeProperties
 * and appends that Baseline to the calculation's settings.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.util.collections.ObjectList;

class StyleLoader extends LoaderBase {
	private Calculation owner;
	private Baseline entry;
	StyleLoader(Context context, RowTable table) {
		super(context, table);
	}
	@Override
	void read() {
		for (ObjectList group : getTable().getGroups()) {
			if (group.size() > 0) {
				int nameIndex = getTable().indexOfHeader(StringDecoder.decode(new byte[] {}));
				owner = getContext().getActivityList().getById(ValueParser.parseInt((String) group.get(nameIndex)));
				entry = new Baseline();
				writeProperties(entry, group);
				owner.getSettings().append(entry);
			}
		}
	}
}
