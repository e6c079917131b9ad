/*
 * Builds the payload of record 158 from an AutoFilter. Types 1 and 5, and type 3 with no criteria
 * or with one or two non-or criteria of value type 8, go through fillCriteria. Other type-3
 * filters build a SubFilter that applyTo writes after the base record, and they get a fixed
 * 24-byte payload, as do types other than 1, 3 and 5. fillCriteria sizes the buffer from the
 * string values, writeValue fills the value slots at offsets 4 and 14, and any text follows byte
 * 24.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.util.bytes.NumberBytes;
import com.belvovio.comparison.internal.cells.sheet.layout.util.text.lookup.ErrorCodes;

class AutoFilterCriterionRecord extends BiffRecord {
	SubFilter subFilter;
	private static final ErrorCodes errorValues = new ErrorCodes("#DIV/0!", "#N/A",
			"#NAME?","#NULL!","#NUM!","#REF!","#VALUE!");

	/**
	 * Starts at the fixed 24-byte size, which fillCriteria grows for string values.
	 */
	AutoFilterCriterionRecord() {
		this.setRecordId(158);
		this.setDataSize(24);
	}

	@Override
	void applyTo(RecordSink sink) throws Exception {
		super.applyTo(sink);
		if (subFilter != null) {
			subFilter.applyTo(sink);
		}
	}

	void fromAutoFilter(AutoFilter filter) throws Exception {
		// Cleared so that a reused record does not write a SubFilter left from an earlier filter.
		subFilter = null;
		switch (filter.getFilterType()) {
		case 3:
			CriteriaList criteria = filter.getCriteria();
			if (criteria.getCount() < 1) {
				fillCriteria(new CriterionValue(filter));
				return;
			}
			switch (criteria.getCount()) {
			case 0:
				fillCriteria(new CriterionValue(filter));
				return;
			case 1:
				if (criteria.isOr() || criteria.get(0).getValueType() != 8) {
					break;
				}
				fillCriteria(new CriterionValue(filter));
				return;
			case 2:
				if (!criteria.isOr() && criteria.get(0).getValueType() == 8 && criteria.get(1).getValueType() == 8) {
					fillCriteria(new CriterionValue(filter));
					return;
				}
				break;
			}
			subFilter = new SubFilter();
			subFilter.fromAutoFilter(filter);
			break;
		case 5:
		case 1:
			fillCriteria(new CriterionValue(filter));
			return;
		}
		// Reached for type-3 filters handed to a SubFilter and for types other than 1, 3 and 5.
		data = new byte[this.dataSize()];
		data[0] = (byte) filter.getOperator();
		data[2] = 1;
		data[5] = 2;
		data[12] = 40;
		data[13] = 64;
	}

	private void fillCriteria(CriterionValue criterionValue) throws Exception {
		String str2 = null;
		String str1 = null;
		int errorValue1 = -1;
		int errorValue2 = -1;
		// Each counted string adds one flag byte plus two bytes per character, so "abc" takes the
		// size from 24 to 31; a value of type 6 adds nothing.
		if (!criterionValue.isEmpty()) {
			if (criterionValue.type1 != 6 && criterionValue.value1 != null
					&& criterionValue.value1 instanceof String) {
				str1 = (String) criterionValue.value1;
				// error literals are stored as error codes, other strings grow the record
				if (str1.length() > 0 && str1.charAt(0) == '#') {
					// Index 1 ("#N/A") gives 42. A string that starts with '#' but is not in the
					// list falls to default and grows the record like ordinary text.
					switch (errorValues.indexOf(str1)) {
					case 0:
						errorValue1 = 7;
						break;
					case 1:
						errorValue1 = 42;
						break;
					case 2:
						errorValue1 = 29;
						break;
					case 3:
						errorValue1 = 0;
						break;
					case 4:
						errorValue1 = 36;
						break;
					case 5:
						errorValue1 = 23;
						break;
					case 6:
						errorValue1 = 15;
						break;
					default:
						setDataSize(dataSize()+ (short) (2 * str1.length() + 1));
						break;
					}
				} else {
					setDataSize(dataSize()+ (short) (2 * str1.length() + 1));
				}
			}
			if (criterionValue.type2 != 6 && criterionValue.value2 != null
					&& criterionValue.value2 instanceof String) {
				str2 = (String) criterionValue.value2;
				if (str2.length() > 0 && str2.charAt(0) == '#') {
					switch (errorValues.indexOf(str2)) {
					case 0:
						errorValue2 = 7;
						break;
					case 1:
						errorValue2 = 42;
						break;
					case 2:
						errorValue2 = 29;
						break;
					case 3:
						errorValue2 = 0;
						break;
					case 4:
						errorValue2 = 36;
						break;
					case 5:
						errorValue2 = 23;
						break;
					case 6:
						errorValue2 = 15;
						break;
					default:
						setDataSize(dataSize() + (short) (2 * str2.length() + 1));
						break;
					}
				} else {
					setDataSize(dataSize() + (short) (2 * str2.length() + 1));
				}
			}
		}

		data = new byte[this.dataSize()];
		data[0] = (byte) criterionValue.op;
		// Copies the first two bytes of the index's encoding into offsets 2 and 3.
		System.arraycopy(NumberBytes.toBytes(criterionValue.index), 0, this.data, 2, 2);
		if (criterionValue.isEmpty() && criterionValue.value1 == null) {
			return;
		}
		// A missing first value overwrites byte 2 with 4 and sets only the first slot's tag and
		// type bytes from type1, so the second slot stays zero.
		if (criterionValue.value1 == null) {
			data[2] = 4;
			switch (criterionValue.type1) {
			case 2:
				data[4] = 12;
				data[5] = 2;
				break;
			case 4:
				data[4] = 14;
				data[5] = 5;
				break;
			default:
				data[5] = 2;
				break;
			}
			return;
		}
		// Type 6 leaves its 10-byte slot zero.
		if (criterionValue.type1 != 6) {
			writeValue(4, criterionValue.type1, criterionValue.value1, errorValue1);
		}
		if (criterionValue.type2 != 6) {
			writeValue(14, criterionValue.type2, criterionValue.value2, errorValue2);
		}
		// Text goes after the two slots in value order, each string as flag 1 then two bytes per
		// character, so "abc" fills 24..30 and moves num to 31 for the second string.
		int num = 24;
		if (errorValue1 == -1 && str1 != null) {
			this.data[24] = 1;
			byte[] second = Encodings.getUnicode().encode(str1);
			System.arraycopy(second, 0, this.data, 25,
					str1.length() * 2);
			num += 1 + str1.length() * 2;
		}
		if (errorValue2 == -1 && str2 != null) {
			(this.data)[num] = 1;
			byte[] second = Encodings.getUnicode().encode(str2);
			System.arraycopy(second, 0, this.data, num + 1,
					str2.length() * 2);
			num += 1 + str2.length() * 2;
		}
	}

	/**
	 * Fills the slot at num: byte num+1 maps type 0 to 3, 3 to 4, 4 to 5 and 5 to 6 and keeps 1
	 * and 2, and byte num is a tag whose payload starts at num+2.
	 */
	private void writeValue(int num, int type, Object value, int errorValue) {
		switch (type) {
		case 0:
			data[num + 1] = 3;
			break;
		case 1:
			data[num + 1] = 1;
			break;
		case 2:
			data[num + 1] = 2;
			break;
		case 3:
			data[num + 1] = 4;
			break;
		case 4:
			data[num + 1] = 5;
			break;
		case 5:
			data[num + 1] = 6;
			break;
		default:
			break;
		}
		// An error code takes precedence over the value: tag 8, the code at num+2 and 1 at num+3.
		if (errorValue != -1) {
			data[num] = 8;
			data[num + 2] = (byte) errorValue;
			data[num + 3] = 1;
			return;
		}
		if (value == null) {
			switch (type) {
			case 2:
				data[num] = 12;
				break;
			case 4:
				data[num] = 14;
				break;
			default:
				data[num] = 6;
				data[num + 6] = 0;
				break;
			}
			return;
		}
		// Booleans get tag 8 with 1 or 0. Ints are widened to double and, like doubles, fill eight
		// bytes from num+2 under tag 4.
		int resolve = TypeResolver.resolve(value.getClass());
		switch (resolve) {
		case 3:
			data[num] = 8;
			data[num + 2] = (byte) ((boolean) value ? 1 : 0);
			break;
		case 9:
			data[num] = 4;
			System.arraycopy(NumberBytes.toBytes((double) ((int) value)), 0, data, num + 2, 8);
			break;
		case 14:
			data[num] = 4;
			System.arraycopy(NumberBytes.toBytes((double) value), 0, data, num + 2, 8);
			break;
		case 18:
			data[num] = 6;
			// Only the length goes here, cut to one byte; fillCriteria appends the characters
			// after byte 24.
			data[num + 6] = (byte) ((String) value).length();
			break;
		default:
			break;
		}
	}
}
