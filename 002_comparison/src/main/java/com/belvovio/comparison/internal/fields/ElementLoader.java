/*
 * For each non-empty row group of the table, reads a calculation id from one header column,
 * fetches that calculation from the context's activity list and passes its data set and the row to
 * writeProperties.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.util.collections.ObjectList;

class ElementLoader extends PropertyDispatcher {
	/**
	 * Collection of calculations; not filled by this loader.
	 */
	private ObjectList<Calculation> items = new ObjectList();
	/**
	 * Currently loaded calculation.
	 */
	private Calculation owner;
	ElementLoader(Context context, RowTable table) {
		super(context, table);
	}
	@Override
	void read() {
		for (ObjectList group : getTable().getGroups()) {
			if (group.size() > 0) {
				int nameIndex = getTable().indexOfHeader(StringDecoder.decode(new byte[] {}));
				owner = getContext().getActivityList().getById(ValueParser.parseInt((String) group.get(nameIndex)));
				writeProperties(owner.getDataSet(), group);
			}
		}
	}
}
