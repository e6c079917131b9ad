/*
 * Builds one Item per non-empty row group of the table, setting its fields column by column, then
 * installs the collected items as the context's link list. read runs two steps in a fixed order.
 * loadAttributes fills the items field, and attachCommand wraps that field in an ItemList, so
 * swapping them would publish an empty list. A column's meaning comes from its header text,
 * matched against the attributeKeys index, so the physical column order does not matter. Some
 * cells are resolved against objects the context already holds (document kinds, the activity list,
 * measures), so those lookups see only what was loaded before this runs.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.util.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.util.collections.ObjectList;

class ObjectPropertyLoader extends ReaderBase {
	/**
	 * Collection of loaded items.
	 */
	private ObjectList<Item> items = new ObjectList();
	/**
	 * Currently loaded item.
	 */
	private Item assignment;

/**
 * Header names whose positions define the case numbers of the switch in loadAttributes: the name
 * at position n selects case n, and the 61 names cover cases 0 to 60. Inserting or removing a name
 * shifts every later case, so the switch must be renumbered with it.
 */
private static final WorkbookRecord.AttributeIndex attributeKeys = new WorkbookRecord.AttributeIndex
	(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
	StringDecoder.decode(new byte[] {}));

	ObjectPropertyLoader(Context container, RowTable table) {
		super(container, table);
	}
	@Override
	void read() {
		loadAttributes();
		attachCommand();
	}
	/**
	 * Fills items list.
	 */
	private void loadAttributes() {
		// Each group is one row; a row with no cells produces no Item.
		for (ObjectList group : getTable().getGroups()) {
			if (group.size() > 0) {
				// A fresh Item is made for each row; the assignment field only holds the row being
				// filled, and the items list keeps the finished ones.
				assignment = new Item();
				assignment.setProject(getContext());
				// Each column is mapped to an item field by its header name.
				for (int i = 0; i < getTable().getHeaders().size(); i++) {
					// Column i's header is looked up in attributeKeys. A result that matches no
					// case leaves that column unread, because the switch has no default branch.
					switch (attributeKeys.indexOf((String) getTable().getHeaders().get(i))) {
						case 0:
							// setCachedValue takes Object values, since the text cases pass the
							// raw group.get(i) straight through, so parsed primitives are boxed
							// with Integer.valueOf, Double.valueOf or Boolean.valueOf before being
							// stored.
							assignment.setCachedValue(ItemField.integerCode1, Integer.valueOf(ValueParser.parseInt((String) group.get(i))));
							break;
						case 1: {
							// The cell holds a numeric id that is parsed and resolved through the
							// project's document kind list; the field stores the object found, not
							// the id.
							assignment.setCachedValue(ItemField.docKindCode2, getContext()
								.getProjectValue().getDocKind().findById(ValueParser.parseInt((String) group.get(i))));
							break;
						}
						case 2:
							// Same pattern against the context's activity list, the list that
							// ElementLoader and StyleLoader also use to find calculations by id.
							assignment.setCachedValue(ItemField.pageKindCode3, getContext().getActivityList()
								.getById(ValueParser.parseInt((String) group.get(i))));
							break;
						case 3:
							// Number cells go through parseNumberValue and then toNumber, a
							// different path from the parseDoubleValue used for the numberCode
							// fields below; keep each field on its own parser when editing.
							assignment.setCachedValue(ItemField.nodeKindCode13, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 4:
							// Timestamp cells are parsed and converted with toDate before storing;
							// cases 5, 9, 10, 40, 41 and 55 do the same for their fields.
							assignment.setCachedValue(ItemField.leafKindCode41, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 5:
							assignment.setCachedValue(ItemField.leafKindCode18, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 6:
							// Measure cells are parsed with the context, and only the measure's
							// getValue result is stored, not the measure object itself.
							assignment.setCachedValue(ItemField.objectCode50, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 7:
							assignment.setCachedValue(ItemField.integerCode4, Integer.valueOf(ValueParser.parseInt((String) group.get(i))));
							break;
						case 8:
							assignment.setCachedValue(ItemField.nodeKindCode5, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 9:
							assignment.setCachedValue(ItemField.leafKindCode8, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 10:
							assignment.setCachedValue(ItemField.leafKindCode6, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 11:
							assignment.setCachedValue(ItemField.nodeKindCode7, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 12:
							assignment.setCachedValue(ItemField.objectCode9, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 13:
							assignment.setCachedValue(ItemField.numberCode11, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 14:
							// The stored flag is the Boolean result of ValueParser.isEmptyValue on
							// the cell, the same conversion used by every flagCode case.
							assignment.setCachedValue(ItemField.flagCode12, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 15:
							// pitchIndex yields the int that is boxed here; cases 27, 48 and 51
							// follow the same pattern with fontIndex, joinIndex and dashIndex.
							assignment.setCachedValue(ItemField.integerCode14, Integer.valueOf(ValueParser.pitchIndex((String) group.get(i))));
							break;
						case 16:
							assignment.setCachedValue(ItemField.numberCode15, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 17:
							assignment.setCachedValue(ItemField.numberCode16, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 18:
							assignment.setCachedValue(ItemField.objectCode17, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 19:
							assignment.setCachedValue(ItemField.objectCode19, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 20:
							// Text fields store the cell object unchanged, with no parsing or
							// cast.
							assignment.setCachedValue(ItemField.textCode20, group.get(i));
							break;
						case 21:
							assignment.setCachedValue(ItemField.textCode21, group.get(i));
							break;
						case 22:
							assignment.setCachedValue(ItemField.textCode22, group.get(i));
							break;
						case 23:
							assignment.setCachedValue(ItemField.objectCode23, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 24:
							assignment.setCachedValue(ItemField.flagCode24, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 25:
							assignment.setCachedValue(ItemField.flagCode25, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 26:
							assignment.setCachedValue(ItemField.objectCode26, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 27:
							assignment.setCachedValue(ItemField.integerCode27, Integer.valueOf(ValueParser.fontIndex((String) group.get(i))));
							break;
						case 28:
							assignment.setCachedValue(ItemField.flagCode28, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 29:
							assignment.setCachedValue(ItemField.flagCode29, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 30:
							// Case numbers do not track field numbers. Case 30 writes flagCode31,
							// case 3 writes nodeKindCode13 and case 60 writes textCode30, so find
							// a field by its case label, not by arithmetic.
							assignment.setCachedValue(ItemField.flagCode31, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 31:
							assignment.setCachedValue(ItemField.nodeKindCode32, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 32:
							assignment.setCachedValue(ItemField.objectCode33, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 33:
							// This case and case 45 use parseDoubleOr instead of parseDoubleValue.
							// They are different parser methods, so swapping one for the other can
							// change the stored value.
							assignment.setCachedValue(ItemField.numberCode34, Double.valueOf(ValueParser.parseDoubleOr((String) group.get(i))));
							break;
						case 34:
							assignment.setCachedValue(ItemField.objectCode35, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 35:
							assignment.setCachedValue(ItemField.nodeKindCode36, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 36:
							assignment.setCachedValue(ItemField.nodeKindCode37, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 37:
							assignment.setCachedValue(ItemField.objectCode38, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 38:
							assignment.setCachedValue(ItemField.objectCode39, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 39:
							assignment.setCachedValue(ItemField.flagCode40, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 40:
							assignment.setCachedValue(ItemField.leafKindCode42, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 41:
							assignment.setCachedValue(ItemField.leafKindCode43, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 42:
							assignment.setCachedValue(ItemField.objectCode44, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 43:
							assignment.setCachedValue(ItemField.flagCode45, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 44:
							assignment.setCachedValue(ItemField.numberCode46, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 45:
							assignment.setCachedValue(ItemField.numberCode47, Double.valueOf(ValueParser.parseDoubleOr((String) group.get(i))));
							break;
						case 46:
							assignment.setCachedValue(ItemField.flagCode48, Boolean.valueOf(ValueParser.isEmptyValue((String) group.get(i))));
							break;
						case 47:
							assignment.setCachedValue(ItemField.numberCode49, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 48:
							assignment.setCachedValue(ItemField.integerCode51, Integer.valueOf(ValueParser.joinIndex((String) group.get(i))));
							break;
						case 49:
							assignment.setCachedValue(ItemField.numberCode52, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 50:
							assignment.setCachedValue(ItemField.numberCode53, Double.valueOf(ValueParser.parseDoubleValue((String) group.get(i))));
							break;
						case 51:
							assignment.setCachedValue(ItemField.integerCode54, Integer.valueOf(ValueParser.dashIndex((String) group.get(i))));
							break;
						case 52:
							assignment.setCachedValue(ItemField.objectCode55, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 53:
						// Cases 53 and 54 fall through to one field, so two header names feed
						// objectCode10. If a row has both columns, the one further right is
						// written last.
						case 54:
							assignment.setCachedValue(ItemField.objectCode10, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 55:
							assignment.setCachedValue(ItemField.leafKindCode57, ValueParser.parseTimestamp((String) group.get(i)).toDate());
							break;
						case 56:
							assignment.setCachedValue(ItemField.textCode58, group.get(i));
							break;
						case 57:
							assignment.setCachedValue(ItemField.textCode59, group.get(i));
							break;
						case 58:
							assignment.setCachedValue(ItemField.nodeKindCode61, ValueParser.parseNumberValue((String) group.get(i)).toNumber());
							break;
						case 59:
							assignment.setCachedValue(ItemField.objectCode60, ValueParser.createMeasure(getContext(), (String) group.get(i)).getValue());
							break;
						case 60:
							assignment.setCachedValue(ItemField.textCode30, group.get(i));
							break;
					}
				}
				// The item is added after all columns are processed, whether or not any header
				// matched, so each non-empty row yields exactly one item.
				items.add(assignment);
			}
		}
	}
	/**
	 * Sets the loaded items as the context's link list.
	 */
	private void attachCommand() {
		// TableLoader reads items back through getContext().getLinkList().getByIndex, so its
		// lookups depend on this call having run first.
		getContext().setLinkList(new ItemList(items, getContext()));
	}
}
