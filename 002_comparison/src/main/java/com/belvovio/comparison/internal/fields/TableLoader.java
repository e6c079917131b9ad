/*
 * Adds a baseline to existing items. For each non-empty row group, it reads a number from one
 * header column, fetches that Item from the context's link list, builds an ItemBaseline and
 * appends it to the item's baselines. Start date, finish date and factor come from the three
 * columns named in columnKeys, and writeProperties is then applied to the same baseline and row.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.util.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.util.collections.ObjectList;

class TableLoader extends LoaderBase {

	private Item table2;
	private ItemBaseline rowValues;

/**
 * Position in this index is the case number in read: 0 for the start date, 1 for the finish date,
 * 2 for the factor.
 */
private static final WorkbookRecord.AttributeIndex columnKeys = new WorkbookRecord.AttributeIndex
	(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}));

	TableLoader(Context context, RowTable table) {
		super(context, table);
	}
	@Override
	void read() {
		for (ObjectList group : getTable().getGroups()) {
			if (group.size() > 0) {
				int nameIndex = getTable()
					.indexOfHeader(StringDecoder.decode(new byte[] {}));
				// The link list is the one ObjectPropertyLoader installs, so that loader must have
				// run first. Unlike the getById lookups in the other loaders, this cell value goes
				// through getByIndex.
				table2 = getContext().getLinkList().getByIndex
					(ValueParser.parseInt((String) group.get(nameIndex)));
				rowValues = new ItemBaseline();
				// Each column is mapped to a baseline value by its header name.
				for (int i = 0; i < getTable().getHeaders().size(); i++) {
					switch (columnKeys.indexOf((String) getTable().getHeaders().get(i))) {
						case 0:
							rowValues.copyStartTo
								(ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 1:
							rowValues.copyFinishTo
								(ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 2:
							rowValues.setFactor(ValueParser.parseDoubleValue((String) group.get(i)));
							break;
					}
				}
				writeProperties(rowValues, group);
				table2.getBaselines().append(rowValues);
			}
		}
	}
}
