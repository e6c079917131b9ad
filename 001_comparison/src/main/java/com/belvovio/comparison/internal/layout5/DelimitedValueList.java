/*
 * Splits one delimited string into fields and reads each field on demand as a typed value. The
 * constructor also parses field 0 as an int and keeps it as the offset. Every getter takes a field
 * index and passes the field to a UnitParser method. When the index is at or past the field count,
 * the getter returns a fixed fallback instead of parsing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.lang.Bound;
import com.belvovio.comparison.internal.layout5.core.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.lang.DateTime;
import com.belvovio.comparison.internal.layout5.core.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.lang.IntFormatter;
import com.belvovio.comparison.internal.layout5.core.lang.Measure;
import com.belvovio.comparison.internal.layout5.core.util.Iterables;

import java.util.Iterator;

class DelimitedValueList {

	/**
	 * Fields produced by UnitParser.splitOutsideQuotes. Field 0 stays in the list, so getters at
	 * index 0 still read it.
	 */
	private ItemCollection<String> values;
	private int offset;

	/**
	 * Static lookup shared by all instances. getRomanValueAt consults it only after
	 * IntFormatter.tryParse rejects a field.
	 */
	private final static CacheMap<String, Integer> ROMAN_VALUES;

	static {
		ROMAN_VALUES = new CacheMap<String, Integer>();
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 1000);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 900);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 800);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 700);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 500);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 300);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 200);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 100);
		ROMAN_VALUES.addItem(StringDecoder.decode(new byte[]{}), 0);
	}

	/**
	 * The split happens once, here. Field 0 is read immediately to set the offset, so the split
	 * must yield at least one field.
	 */
	DelimitedValueList(String input, char separator) {
		this.setValues(UnitParser.splitOutsideQuotes(input, separator));
		this.setOffset(UnitParser.parseInt(getValues().get(0)));
	}

    /**
     * Returns false for an index past the end; otherwise returns whatever
     * UnitParser.isDefaultValue says about the field.
     */
    final boolean getBooleanAt(int i) {
		return (i < getValues().size()) && UnitParser.isDefaultValue(getValues().get(i));
	}

	final Object getObjectAt(int i) {
		return (i < getValues().size()) ? UnitParser.parseChar(getValues().get(i)) : null;
	}

	final Measure getValueAt(UnitContext unitContext, int i) {
		return (i < getValues().size()) ? (UnitParser.parseMeasure(unitContext, getValues().get(i))) : (Measure.ZERO);
	}

	final double getDoubleAt(UnitContext unitContext, int i) {
		// A missing field gives -Double.MAX_VALUE rather than 0, unlike getFloatAt, so callers can
		// compare against it.
		return (i < getValues().size()) ? (UnitParser.parseNumber(unitContext, getValues().get(i))) : (-Double.MAX_VALUE);
	}

	final DateTime getRecordAt(UnitContext contentType, int i) {
		// A missing field gets a new DateTime on every call, not a shared instance.
		return (i < getValues().size()) ? (UnitParser.parseStyle(contentType, getValues().get(i))) : (new DateTime());
	}

	final double getFloatAt(int i) {
		return (i < getValues().size()) ? (UnitParser.parseDoubleValue(getValues().get(i))) : 0.0;
	}

	final FormattedNumber getRangeAt(DocumentContext document, int i) {
		return (i < getValues().size()) ? (UnitParser.createSize(document, getValues().get(i))) : (document.getDefault());
	}

	/**
	 * Only index is bounds-checked and selects the field. i is passed unchanged to
	 * UnitParser.createSizeUnit.
	 */
	final FormattedNumber getRangeFrom(DocumentContext document, int i, int index) {
		return (index < getValues().size()) ? (UnitParser.createSizeUnit(document, i, getValues().get(index))) : (document.getDefault());
	}

	final int getIntAt(int i) {
		return (i < getValues().size()) ? (UnitParser.parseInt(getValues().get(i))) : 0;
	}

	final int getShortAt(int i) {
		return (i < getValues().size()) ? (UnitParser.parseIntBeforeDot(getValues().get(i))) : 0;
	}

	/**
	 * Counts every split field, including field 0 that was used for the offset.
	 */
	final int size3() {
		return getValues().size();
	}

    private ItemCollection<String> getValues() {
        return this.values;
    }

    private void setValues(ItemCollection<String> value) {
        this.values = value;
    }

	final int getOffset() {
		return offset;
	}

    private void setOffset(int value) {
        this.offset = value;
    }

	final BooleanPair getFlagAt(int i) {
		return (i < getValues().size()) ? UnitParser.createFromString(getValues().get(i)) : new BooleanPair(false);
	}

	final Measure getEnumAt(UnitContext contentType, int i) {
		return (i < getValues().size()) ? UnitParser.parseMeasureWithSlash(contentType, getValues().get(i)) : (Measure.ZERO);
	}

	final double getScaledAt(UnitContext contentType, int i) {
		return (i < getValues().size()) ? UnitParser.parseNumberWithUnit(contentType, getValues().get(i)) : -Double.MAX_VALUE;
	}

	final Bound getColorAt(int i) {
		return (i < getValues().size()) ? UnitParser.parseLength(getValues().get(i)) : Bound.DEFAULT;
	}

	final String getStringAt(int i) {
		return (i < getValues().size()) ? getValues().get(i) : EmptyValues.EMPTY;
	}

	/**
	 * Resolves in three steps. A missing or empty field gives 0. A field that
	 * IntFormatter.tryParse accepts returns the parsed int. Any other field is looked up in
	 * ROMAN_VALUES, and an unmatched field gives 0.
	 */
	final int getRomanValueAt(int i) {
		if (i >= getValues().size() || EmptyValues.isEmpty(getValues().get(i))) {
			return 0;
		}

		// One-element array used as the out-parameter of tryParse; the result is read from element
		// 0.
		int[] romanIndex = new int[]{0};
		boolean parsed = IntFormatter.tryParse(getValues().get(i), romanIndex);
		int fallbackValue = romanIndex[0];

		if (parsed) {
			return fallbackValue;
		}

		// The lookup is seeded with the tryParse result, but that seed is discarded when the
		// lookup fails, because the method then returns 0.
		Integer[] resolvedValue = new Integer[]{fallbackValue};
		boolean found = ROMAN_VALUES.tryGetValue(getValues().get(i), resolvedValue);
		int value = resolvedValue[0];

		return found ? value : 0;
	}

	final DateTime getObjectValueAt(UnitContext contentType, int i) {
		return (i < getValues().size()) ? (UnitParser.parseLayout(contentType, getValues().get(i))) : (new DateTime());
	}

	/**
	 * Collects consecutive fields starting at i and parses each with UnitParser.parseLayout. If no
	 * field is collected, it returns a new empty collection.
	 */
	final ItemCollection<DateTime> getItemsBetween(UnitContext contentType, int i, int length) {
		ItemCollection<String> list = new ItemCollection<>();

		if (this.getValues() != null) {
			int startAt = i;
			// At most length - i + 1 fields are read. For example, i = 2 and length = 5 give endAt
			// = 4, covering fields 2 to 5.
			int endAt = length - (i - 1);
			for (int j = 0; j < endAt; j++) {
				String value = this.getStringAt(startAt);
				// Collection stops at the first field EmptyValues.isEmpty accepts. Past the end,
				// getStringAt supplies EmptyValues.EMPTY.
				if (EmptyValues.isEmpty(value)) {
					break;
				}

				list.addItem(value);
				startAt++;
			}
		}

		if (list.size() <= 0) {
			return new ItemCollection<>();
		}

		ItemCollection<DateTime> returns = new ItemCollection<>();
		Iterator iterator = list.getEnumerator();
        try {
            while (iterator.hasNext()) {
                String parseStr = (String) iterator.next();
                DateTime layoutObj = UnitParser.parseLayout(contentType, parseStr);
                layoutObj = layoutObj.copy();
                returns.addItem(layoutObj);
            }
        } finally {
            // Closes the iterator in finally when it is a CloseableIterator, even if parsing
            // throws.
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }

		return returns;
	}
}
