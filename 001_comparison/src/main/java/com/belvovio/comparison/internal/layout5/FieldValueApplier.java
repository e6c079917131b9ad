/*
 * Copies one row of field values into document properties on the shared context. refresh takes the
 * first family group from the settings as the row and the settings' font names as its column
 * headers, pairing them by position. Each header is looked up in FIELD_INDEX, and the number that
 * comes back picks both the property key and the parser for that column's value. Text is stored as
 * read, while numbers, dates, bytes, booleans and general values go through ValueParser first.
 * Nothing is written unless the row has items and one particular font name is found in the
 * settings.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.FieldLookup;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;

/**
 * Gets its context and settings from ContextHolder3, so it only works on what was passed to the
 * constructor. refresh, the only method defined here, writes into that context each time it runs.
 */
class FieldValueApplier extends ContextHolder3
{
	/**
	 * Header names that refresh recognises, decoded once when the class loads. refresh switches on
	 * the number FIELD_INDEX.indexOf returns for a header, so the case labels there depend on how
	 * this lookup numbers its entries.
	 */
	private static final FieldLookup FIELD_INDEX = new FieldLookup(StringDecoder.decode(new byte[] {}),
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
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	/**
	 * Hands both objects to the superclass; nothing is read or parsed until refresh is called.
	 */
	FieldValueApplier(DocumentContext context, FontFamilyIndex settings)
	{
		super(context, settings);
	}

	/**
	 * Rewrites context properties from the current settings on every call. A property is only set
	 * when its header is present, so a property with no matching column keeps whatever value it
	 * already had.
	 */
	@Override
	void refresh()
	{
		// The first family group is treated as the single row of values. Its items line up with
		// getFontNames by index, so items.get(i) is the value under header i.
		ItemCollection items = getSettings().getFamilyGroups().get(0);
		// Position of one specific header in the name list. Its cell is fetched once before the
		// loop because cases 17, 28 and 29 read it instead of, or together with, the current
		// column.
		int fontIndex = getSettings().indexOfFont(StringDecoder.decode(new byte[] {}));
		// Both conditions must hold: an empty row or an absent header (index -1) skips the whole
		// update, even for columns that are present.
		if (items.size() > 0 && fontIndex > -1)
		{
			String indexedValue = items.get(fontIndex);
			// Walks every header rather than every item, so the row needs at least as many items
			// as there are names.
			for (int i = 0; i < getSettings().getFontNames().size(); i++)
			{
				// Each column name selects the property its value is stored under.
				switch (FIELD_INDEX.indexOf(getSettings().getFontNames().get(i)))
				{
					// Text properties store the cell string exactly as read.
					case 0:
						getContext().setProperty(TypeCodes.TEXT_0.getKey(), items.get(i));
						break;
					case 1:
						getContext().setProperty(TypeCodes.AUTHOR.getKey(), items.get(i));
						break;
					case 2:
						// Date columns are parsed by ValueParser.parseDate, turned into a date
						// with toDate, and stored through setDateProperty rather than setProperty.
						getContext().setDateProperty(TypeCodes.DATE_2.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 3:
						getContext().setDateProperty(TypeCodes.DATE_3.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 4:
						getContext().setProperty(TypeCodes.TEXT_4.getKey(), items.get(i));
						break;
					case 5:
						// Integer columns go through ValueParser.parseInt. For example, a header
						// mapped to 5 at position 3 stores the parsed items.get(3) under NUMBER_5.
						getContext().setProperty(TypeCodes.NUMBER_5.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 6:
						getContext().setProperty(TypeCodes.TEXT_6.getKey(), items.get(i));
						break;
					case 7:
						getContext().setProperty(TypeCodes.SUBJECT.getKey(), items.get(i));
						break;
					case 8:
						getContext().setProperty(TypeCodes.TEXT_8.getKey(), items.get(i));
						break;
					case 9:
						getContext().setProperty(TypeCodes.TEXT_9.getKey(), items.get(i));
						break;
					case 10:
						getContext().setProperty(TypeCodes.TEXT_10.getKey(), items.get(i));
						break;
					case 11:
						getContext().setDateProperty(TypeCodes.CREATED_TIME.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 12:
						getContext().setProperty(TypeCodes.REVISION_NUMBER.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 13:
						getContext().setDateProperty(TypeCodes.LAST_SAVED_TIME.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 14:
						// The cast to Object makes Java pick the setProperty overload that takes
						// an Object, whatever static type getValue returns, so the value goes
						// through that overload, boxed if it is primitive.
						getContext().setProperty(TypeCodes.VALUE_14.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 15:
						// Some numeric columns use their own ValueParser method instead of
						// parseInt. The parser a case uses is part of its mapping and must move
						// with the key if cases are renumbered.
						getContext().setProperty(TypeCodes.NUMBER_15.getKey(),
								ValueParser.parseNumber15(items.get(i)));
						break;
					case 16:
						getContext().setProperty(TypeCodes.NUMBER_16.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 17:
						// Unlike the other cases, this stores indexedValue, the cell at fontIndex,
						// not items.get(i). For example, with fontIndex 2 the header mapped to 17
						// receives items.get(2) wherever that header sits.
						getContext().setProperty(TypeCodes.TEXT_17.getKey(), indexedValue);
						break;
					case 18:
						getContext().setProperty(TypeCodes.TEXT_18.getKey(), items.get(i));
						break;
					case 19:
						getContext().setProperty(TypeCodes.NUMBER_19.getKey(),
								ValueParser.parseNumber19(items.get(i)));
						break;
					case 20:
						getContext().setDateProperty(TypeCodes.DATE_20.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 21:
						getContext().setDateProperty(TypeCodes.DATE_21.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 22:
						getContext().setProperty(TypeCodes.NUMBER_22.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 23:
						getContext().setProperty(TypeCodes.NUMBER_23.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 24:
						getContext().setProperty(TypeCodes.NUMBER_24.getKey(),
								ValueParser.parseNumber24(items.get(i)));
						break;
					case 25:
						getContext().setProperty(TypeCodes.NUMBER_25.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 26:
						getContext().setProperty(TypeCodes.NUMBER_26.getKey(),
								ValueParser.parseNumber26(items.get(i)));
						break;
					case 27:
						getContext().setProperty(TypeCodes.NUMBER_27.getKey(),
								ValueParser.parseNumber27(items.get(i)));
						break;
					case 28:
						// The decimal parse takes indexedValue as its first argument alongside the
						// cell. These two columns therefore depend on the header found before the
						// loop as well as on their own value.
						getContext().setProperty(TypeCodes.DECIMAL_28.getKey(),
								ValueParser.parseDouble(indexedValue, items.get(i)));
						break;
					case 29:
						getContext().setProperty(TypeCodes.DECIMAL_29.getKey(),
								ValueParser.parseDouble(indexedValue, items.get(i)));
						break;
					case 30:
						getContext().setProperty(TypeCodes.BYTE_30.getKey(),
								ValueParser.parseByte(items.get(i)));
						break;
					case 31:
						getContext().setProperty(TypeCodes.BYTE_31.getKey(),
								ValueParser.parseByte(items.get(i)));
						break;
					case 32:
						getContext().setProperty(TypeCodes.VALUE_32.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 33:
						getContext().setProperty(TypeCodes.NUMBER_33.getKey(),
								ValueParser.parseNumber33(items.get(i)));
						break;
					case 34:
						getContext().setProperty(TypeCodes.VALUE_34.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 35:
						getContext().setProperty(TypeCodes.VALUE_35.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 36:
						getContext().setProperty(TypeCodes.VALUE_36.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 37:
						getContext().setProperty(TypeCodes.VALUE_37.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 38:
						getContext().setProperty(TypeCodes.VALUE_38.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 39:
						getContext().setProperty(TypeCodes.VALUE_39.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 40:
						getContext().setProperty(TypeCodes.VALUE_40.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 41:
						getContext().setProperty(TypeCodes.VALUE_41.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 42:
						getContext().setProperty(TypeCodes.NUMBER_42.getKey(),
								ValueParser.parseNumber42(items.get(i)));
						break;
					case 43:
						getContext().setProperty(TypeCodes.NUMBER_43.getKey(),
								ValueParser.parseKind(items.get(i)));
						break;
					case 44:
						getContext().setDateProperty(TypeCodes.DATE_44.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 45:
						getContext().setDateProperty(TypeCodes.DATE_45.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 46:
						getContext().setProperty(TypeCodes.VALUE_46.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 47:
						getContext().setProperty(TypeCodes.NUMBER_47.getKey(),
								ValueParser.parseNumber47(items.get(i)));
						break;
					case 48:
						getContext().setDateProperty(TypeCodes.DATE_48.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 49:
						getContext().setDateProperty(TypeCodes.DATE_49.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 50:
						getContext().setDateProperty(TypeCodes.DATE_50.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					case 51:
						getContext().setProperty(TypeCodes.COMMENTS.getKey(), items.get(i));
						break;
					case 52:
						getContext().setProperty(TypeCodes.KEYWORDS.getKey(), items.get(i));
						break;
					case 53:
						getContext().setProperty(TypeCodes.TEMPLATE.getKey(), items.get(i));
						break;
					case 54:
						getContext().setProperty(TypeCodes.LAST_AUTHOR.getKey(), items.get(i));
						break;
					case 55:
						getContext().setProperty(TypeCodes.TEXT_55.getKey(), items.get(i));
						break;
					case 56:
						getContext().setProperty(TypeCodes.FLAG_56.getKey(),
								ValueParser.parseBoolean(items.get(i)));
						break;
					// Headers numbered 57 and 58 fall through to the same key, so if both appear,
					// the one later in the header list overwrites the earlier one.
					case 57:
					case 58:
						getContext().setProperty(TypeCodes.NUMBER_57.getKey(),
								ValueParser.parseInt(items.get(i)));
						break;
					case 59:
						// The cell is parsed as an integer and then translated through the
						// context's lookup table. The stored value is the lookup result, not the
						// number.
						getContext().setProperty(TypeCodes.LOOKUP_59.getKey(),
								getContext().getLookupTable().lookup(ValueParser.parseInt(items.get(i))));
						break;
					case 60:
						getContext().setProperty(TypeCodes.VALUE_60.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 61:
						getContext().setProperty(TypeCodes.VALUE_61.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 62:
						getContext().setProperty(TypeCodes.VALUE_62.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 63:
						getContext().setProperty(TypeCodes.VALUE_63.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 64:
						getContext().setProperty(TypeCodes.VALUE_64.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 65:
						getContext().setProperty(TypeCodes.VALUE_65.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 66:
						// Reuses parseNumber33, so this column is read with the same rules as case
						// 33 but kept under its own key.
						getContext().setProperty(TypeCodes.NUMBER_66.getKey(),
								ValueParser.parseNumber33(items.get(i)));
						break;
					case 67:
						getContext().setProperty(TypeCodes.VALUE_67.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 68:
						getContext().setProperty(TypeCodes.VALUE_68.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 69:
						getContext().setProperty(TypeCodes.VALUE_69.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
					case 70:
						getContext().setDateProperty(TypeCodes.LAST_PRINTED.getKey(),
								ValueParser.parseDate(items.get(i)).toDate());
						break;
					// Last mapped case. Any other number from indexOf, including one for an
					// unknown header, matches no case, and that column is left unapplied.
					case 71:
						getContext().setProperty(TypeCodes.VALUE_71.getKey(),
								(Object) ValueParser.parseValue(items.get(i)).getValue());
						break;
				}
			}
		}
	}
}
