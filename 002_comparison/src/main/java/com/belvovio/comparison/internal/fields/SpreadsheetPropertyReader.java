/*
 * Copies one row of spreadsheet-wide properties from a RowTable into the shared Context. The
 * constructor passes the context and table to ReaderBase. read takes the first group of the table
 * as the row of values and walks the headers by position, so header i names value i. Each header
 * name is looked up in the static propertyNames index, and its position there picks a switch case.
 * That case stores the value under a fixed MarkKeys entry, either as raw text or after a
 * ValueParser conversion.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.fields.common.util.AttributeIndex;

class SpreadsheetPropertyReader extends ReaderBase {
	/**
	 * The position of each name in this list is the case number used in read. Adding, removing or
	 * reordering a name shifts every case after it, so this list and the switch must change
	 * together.
	 */
	private static final AttributeIndex propertyNames = new AttributeIndex(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
	
	SpreadsheetPropertyReader(Context context, RowTable table) {
		super(context, table);
	}

	// Copies each known column of the first row into the context.
	@Override
	void read() {
		// The first group is treated as the single row of values. Only that row is read, and any
		// later groups are ignored.
		ObjectList values = (ObjectList) getTable().getGroups().get(0);
		// With an empty row nothing at all is written to the context, not even the fallback-based
		// keys.
		if (values.size() > 0) {
			// fallback is read once from a fixed column before the loop. Case 18 stores it instead
			// of its own column's value, and cases 29 and 30 pass it to parseNumber. The String
			// cast throws ClassCastException if that cell holds another type.
			String fallback = (String) values.get(getTable().getColumnIndex(StringDecoder.decode(new byte[]{})));
			// Values are matched to headers by position only, so the header list and the row must
			// stay in the same column order.
			for (int i = 0; i < getTable().getHeaders().size(); i++) {
				// Example: if the header at position 3 is the name at position 0 of propertyNames,
				// case 0 runs and stores values.get(3) under COLUMN_0_TEXT. A result with no case
				// here, such as anything outside 0 to 71, leaves the context unchanged. If a name
				// repeats in the headers, the later column overwrites the earlier one.
				switch (propertyNames.indexOf((String) getTable().getHeaders().get(i))) {
					// Text cases store the cell object as it is, with no cast or parse.
					case 0:
						getContext().set(MarkKeys.COLUMN_0_TEXT, values.get(i));
						break;
					case 1:
						getContext().set(MarkKeys.COLUMN_1_TEXT, values.get(i));
						break;
					// Time cases parse the cell text with parseTimestamp and store the unwrapped
					// result from getValue, not the object the parser returns.
					case 2:
						getContext().set(MarkKeys.COLUMN_2_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 3:
						getContext().set(MarkKeys.COLUMN_3_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 4:
						getContext().set(MarkKeys.COLUMN_4_TEXT, values.get(i));
						break;
					// Number cases store the result of parseInt on the cell text. Case 58 writes
					// this same key.
					case 5:
						getContext().set(MarkKeys.COLUMN_5_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					case 6:
						getContext().set(MarkKeys.COLUMN_6_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					// Every cast to String in the parsing cases throws ClassCastException if the
					// cell holds another type. The plain text cases never cast.
					case 7:
						getContext().set(MarkKeys.COLUMN_7_TEXT, values.get(i));
						break;
					case 8:
						getContext().set(MarkKeys.COLUMN_8_TEXT, values.get(i));
						break;
					case 9:
						getContext().set(MarkKeys.COLUMN_9_TEXT, values.get(i));
						break;
					case 10:
						getContext().set(MarkKeys.COLUMN_10_TEXT, values.get(i));
						break;
					case 11:
						getContext().set(MarkKeys.COLUMN_11_TEXT, values.get(i));
						break;
					case 12:
						getContext().set(MarkKeys.COLUMN_12_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 13:
						getContext().set(MarkKeys.COLUMN_13_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					case 14:
						getContext().set(MarkKeys.COLUMN_14_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					// Flag cases parse with parseFlag and store its getValue result.
					case 15:
						getContext().set(MarkKeys.COLUMN_15_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// Index cases each use their own ValueParser mapping. Here lineIndex converts
					// the text.
					case 16:
						getContext().set(MarkKeys.COLUMN_16_INDEX, ValueParser.lineIndex((String) values.get(i)));
						break;
					case 17:
						getContext().set(MarkKeys.COLUMN_17_NUMBER, ValueParser.parseInt((String) values.get(i))); 
						break;
					// Ignores the value in column i and stores the fallback read before the loop,
					// so this key follows that fixed column wherever this header sits.
					case 18:
						getContext().set(MarkKeys.COLUMN_18_TEXT, fallback);
						break;
					case 19:
						getContext().set(MarkKeys.COLUMN_19_TEXT, values.get(i));
						break;
					// borderIndex is used only here, while several other index mappings are shared
					// between cases.
					case 20:
						getContext().set(MarkKeys.COLUMN_20_INDEX, ValueParser.borderIndex((String) values.get(i)));
						break;
					case 21:
						getContext().set(MarkKeys.COLUMN_21_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 22:
						getContext().set(MarkKeys.COLUMN_22_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 23:
						getContext().set(MarkKeys.COLUMN_23_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					case 24:
						getContext().set(MarkKeys.COLUMN_24_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					case 25:
						getContext().set(MarkKeys.COLUMN_25_INDEX, ValueParser.colorIndex((String) values.get(i)));
						break;
					case 26:
						getContext().set(MarkKeys.COLUMN_26_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					case 27:
						getContext().set(MarkKeys.COLUMN_27_INDEX, ValueParser.alignIndex((String) values.get(i)));
						break;
					case 28:
						getContext().set(MarkKeys.COLUMN_28_INDEX, ValueParser.typeIndex((String) values.get(i)));
						break;
					// Both decimal cases pass fallback as the first argument to parseNumber, so
					// their stored result is built from two columns, not one.
					case 29:
						getContext().set(MarkKeys.COLUMN_29_DECIMAL, ValueParser.parseNumber(fallback, (String) values.get(i)));
						break;
					case 30:
						getContext().set(MarkKeys.COLUMN_30_DECIMAL, ValueParser.parseNumber(fallback, (String) values.get(i)));
						break;
					// Cases 31 and 32 both use fontIndex but store under different keys.
					case 31:
						getContext().set(MarkKeys.COLUMN_31_INDEX, ValueParser.fontIndex((String) values.get(i)));
						break;
					case 32:
						getContext().set(MarkKeys.COLUMN_32_INDEX, ValueParser.fontIndex((String) values.get(i)));
						break;
					case 33:
						getContext().set(MarkKeys.COLUMN_33_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// shadowIndex is also used by case 66, which writes a different key.
					case 34:
						getContext().set(MarkKeys.COLUMN_34_INDEX, ValueParser.shadowIndex((String) values.get(i)));
						break;
					case 35:
						getContext().set(MarkKeys.COLUMN_35_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 36:
						getContext().set(MarkKeys.COLUMN_36_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 37:
						getContext().set(MarkKeys.COLUMN_37_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 38:
						getContext().set(MarkKeys.COLUMN_38_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 39:
						getContext().set(MarkKeys.COLUMN_39_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 40:
						getContext().set(MarkKeys.COLUMN_40_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 41:
						getContext().set(MarkKeys.COLUMN_41_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 42:
						getContext().set(MarkKeys.COLUMN_42_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// styleIndex and weightIndex in the next case each appear only once in the
					// switch.
					case 43:
						getContext().set(MarkKeys.COLUMN_43_INDEX, ValueParser.styleIndex((String) values.get(i)));
						break;
					case 44:
						getContext().set(MarkKeys.COLUMN_44_INDEX, ValueParser.weightIndex((String) values.get(i)));
						break;
					case 45:
						getContext().set(MarkKeys.COLUMN_45_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 46:
						getContext().set(MarkKeys.COLUMN_46_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 47:
						getContext().set(MarkKeys.COLUMN_47_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// fillIndex converts this column's text and stores the index directly, with no
					// getValue call.
					case 48:
						getContext().set(MarkKeys.COLUMN_48_INDEX, ValueParser.fillIndex((String) values.get(i)));
						break;
					case 49:
						getContext().set(MarkKeys.COLUMN_49_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 50:
						getContext().set(MarkKeys.COLUMN_50_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 51:
						getContext().set(MarkKeys.COLUMN_51_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					case 52:
						getContext().set(MarkKeys.COLUMN_52_TEXT, values.get(i));
						break;
					case 53:
						getContext().set(MarkKeys.COLUMN_53_TEXT, values.get(i));
						break;
					case 54:
						getContext().set(MarkKeys.COLUMN_54_TEXT, values.get(i));
						break;
					case 55:
						getContext().set(MarkKeys.COLUMN_55_TEXT, values.get(i));
						break;
					case 56:
						getContext().set(MarkKeys.COLUMN_56_TEXT, values.get(i));
						break;
					// The parseBoolean result is stored directly, with no getValue call, unlike
					// the flag cases.
					case 57:
						getContext().set(MarkKeys.COLUMN_57_BOOLEAN, ValueParser.parseBoolean((String) values.get(i)));
						break;
					// This writes COLUMN_5_NUMBER, the same key as case 5. When both headers are
					// present, the one further right in the header list decides the stored value.
					case 58:
						getContext().set(MarkKeys.COLUMN_5_NUMBER, ValueParser.parseInt((String) values.get(i)));
						break;
					// Stores the item that getById finds in the context's item collection for the
					// parsed id, not the id itself. The result depends on which items the context
					// holds when this reader runs.
					case 59:
						getContext().set(MarkKeys.COLUMN_59_ITEM, getContext().getItems().getById(ValueParser.parseInt((String) values.get(i))));
						break;
					case 60:
						getContext().set(MarkKeys.COLUMN_60_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 61:
						getContext().set(MarkKeys.COLUMN_61_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 62:
						getContext().set(MarkKeys.COLUMN_62_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 63:
						getContext().set(MarkKeys.COLUMN_63_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 64:
						getContext().set(MarkKeys.COLUMN_64_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 65:
						getContext().set(MarkKeys.COLUMN_65_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// Shares shadowIndex with case 34 but writes its own key.
					case 66:
						getContext().set(MarkKeys.COLUMN_66_INDEX, ValueParser.shadowIndex((String) values.get(i)));
						break;
					case 67:
						getContext().set(MarkKeys.COLUMN_67_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 68:
						getContext().set(MarkKeys.COLUMN_68_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					case 69:
						getContext().set(MarkKeys.COLUMN_69_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
					// This is the last time case. Like the others, it stores the getValue result
					// of parseTimestamp.
					case 70:
						getContext().set(MarkKeys.COLUMN_70_TIME, ValueParser.parseTimestamp((String) values.get(i)).getValue());
						break;
					// This is the last known position. A name appended to propertyNames needs a
					// matching case 72 here before its column is copied.
					case 71:
						getContext().set(MarkKeys.COLUMN_71_FLAG, ValueParser.parseFlag((String) values.get(i)).getValue());
						break;
				}
			}
		}
	}
}
