/*
 * Parses one binary record into a Rules object that is created with the reader, so each reader
 * serves one record. readEntry takes section offsets from the header, passes each non-empty
 * section of the data to readRecords with reason 0, 1 or 2, and then sets the flags from the
 * header's first byte. readRecords walks a section entry by entry and reads zero, one or two
 * tokens per entry. readToken yields either an int or a typed value from readValue and
 * readLiteral. The position is passed around as a one-element int array, so each reader advances
 * the same offset.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;

class BinaryRecordReader {

	private final Element2 versionInfo;
	private final DocumentContext formulaResolver;
	private final Rules result;

	public BinaryRecordReader(DocumentContext formulaResolver, Element2 versionInfo) {
		this.formulaResolver = formulaResolver;
		this.versionInfo = versionInfo;
		this.result = new Rules();
	}

	public final Rules getResult() {
		return result;
	}

	/**
	 * The type code takes 2 bytes. A cell reference takes 4 bytes plus 2 bytes of flags and is
	 * resolved through the document context. A string takes two bytes per char plus a 2-byte
	 * terminator. Other types go to readLiteral.
	 */
	private Variant readValue(ByteSlice bytes, int[] offset) {
		int valueType = readRecordType(bytes.copy(), offset[0]);
		offset[0] += 2;
		switch (valueType) {
			case 6:
				Bound cell = BinaryValueConverter.readBound(bytes.copy(), offset[0]).copy();
				offset[0] += 4;
				byte flags = TokenCodeMap.readByte(bytes.copy(), offset[0]);
				offset[0] += 2;
				return new Variant(formulaResolver.resolveCell(cell.copy(), flags).toObject());
			case 1:
				String str = BinaryValueConverter.readString(bytes.copy(), offset[0]);
				offset[0] += (str.length() + 1) * 2;
				// Under version 3, a following pair of zero bytes is skipped only when both bytes
				// are zero.
				if (versionInfo.getVersion() == 3) {
					if ((bytes.byteAt(offset[0]) & 0xff) == 0 && (bytes.byteAt(offset[0] + 1) & 0xff) == 0) {
						offset[0] += 2;
					}
				}
				return new Variant(str);
			default:
				return readLiteral(valueType, bytes.copy(), offset);
		}
	}

	void readRecords(int reason, ByteSlice bytes) {
		int offset = 0;
		while (offset < bytes.size()) {
			int tag = BinaryValueConverter.readInt32(bytes.copy(), offset);
			offset += 4;
			// Only the low 16 bits are used, although the field is 4 bytes wide. A nonzero code is
			// shifted down by 999, so 1000 gives kind 1 and 1008 gives kind 9.
			int rawReason = BinaryValueConverter.readWord(bytes.copy(), offset);
			// a zero code marks an entry that carries no values
			int p_Reason = (rawReason & 0xffff) == 0 ? 255 : (rawReason & 0xffff) - 999;
			offset += 4;
			Variant expValue = null;
			Variant newValue = null;
			// Kinds 1 and 9 carry a new value followed by an expected value. Kind 255 carries
			// none. Every other kind carries only a new value.
			switch (p_Reason) {
				case 1:
				case 9:
					int[] p = new int[] { offset };
					newValue = readToken(bytes.copy(), p);
					offset = p[0];
					p[0] = offset;
					expValue = readToken(bytes.copy(), p);
					offset = p[0];
					break;
				case 255:
					break;
				default:
					p = new int[] { offset };
					newValue = readToken(bytes.copy(), p);
					offset = p[0];
					break;
			}

			// Every entry is appended under the section's reason, including one without values.
			Border entry = new Border(reason, p_Reason, tag, newValue, expValue);
			result.getItems().addItem(entry);
		}
	}

	/**
	 * Maps the raw type byte to the codes used by readValue: 8 is a string, 3 a cell reference,
	 * and 19, 5 and 11 are the date-time, number and boolean literals. Any other byte throws
	 * LicenseException.
	 */
	private static int readRecordType(ByteSlice bytes, int offset) {
		switch (bytes.byteAt(offset)) {
			case 8:
				return 1;
			case 19:
				return 2;
			case 5:
				return 3;
			case 11:
				return 4;
			case 3:
				return 6;
			default: {
				throw new LicenseException(EmptyValues.concat(new String[]{}));
			}
		}
	}

	/**
	 * Type 4 is true only when the word equals 1. Type 3 spans 8 bytes and is read as currency
	 * under version 1, otherwise as decimal. Type 2 is a 4-byte date-time.
	 */
	private Variant readLiteral(int valueType, ByteSlice bytes, int[] offset) {
		Variant value = null;
		switch (valueType) {
			case 4:
				value = new Variant((BinaryValueConverter.readWord(bytes.copy(), offset[0]) & 0xffff) == 1);
				offset[0] += 2;
				break;
			case 3:
				value = new Variant((versionInfo.getVersion() == 1 ? BinaryValueConverter.readCurrency(bytes.copy(), offset[0]) : BinaryValueConverter.readDecimal(bytes.copy(), offset[0])).copy().copy());
				offset[0] += 8;
				break;
			case 2:
				value = new Variant(BinaryValueConverter.readDateTime(bytes.copy(), offset[0]).copy());
				offset[0] += 4;
				break;
			default: {
				throw new LicenseException(EmptyValues.concat(new String[]{}));
			}
		}
		return value;
	}

	/**
	 * Flag 4 set disables the result, flag 8 set hides it, and flag 1 set locks it.
	 */
	protected void readFlags(ByteSlice bytes) {
		byte flags = bytes.byteAt(0);
		result.setEnabled(!ValueHelper.hasFlag(flags, 4));
		result.setVisible(!ValueHelper.hasFlag(flags, 8));
		result.setLocked(ValueHelper.hasFlag(flags, 1));

	}

	/**
	 * Empty data returns null and leaves the result untouched. Each section is stored raw and then
	 * parsed, and only when its end lies past its start. For example, offsets 0, 40 and 40 with
	 * length 60 read data bytes 0 to 40, skip the config section and read the trailer from 40 to
	 * 60.
	 */
	Rules readEntry(ByteSlice recHeader, ByteSlice recData) {
		if (recData.size() == 0)
			return null;
		// the header holds the offsets of the three sections inside the data
		int offsData = BinaryValueConverter.readInt32(recHeader.copy(), 20);
		int offsConfig = BinaryValueConverter.readInt32(recHeader.copy(), 24);
		int offsEnd = BinaryValueConverter.readInt32(recHeader.copy(), 28);
		int lenOfs = BinaryValueConverter.readWord(recHeader.copy(), 32);
		if (offsConfig > offsData) {
			ByteSlice dataItem = recData.slice(offsData, offsConfig - offsData).copy();
			result.setData(dataItem.toBytes());
			this.readRecords(0, dataItem.copy());
		}

		if (offsEnd > offsConfig) {
			ByteSlice itemCfg = recData.slice(offsConfig, offsEnd - offsConfig).copy();
			result.setConfigData(itemCfg.toBytes());
			readRecords(1, itemCfg.copy());
		}

		if (offsEnd < (lenOfs & 0xffff)) {
			ByteSlice configEndData = recData.slice(offsEnd, (lenOfs & 0xffff) - offsEnd).copy();
			result.setTrailerData(configEndData.toBytes());
			readRecords(2, configEndData.copy());
		}

		this.readFlags(recHeader.copy());
		return result;
	}

	/**
	 * The token byte occupies 4 bytes. Token 1 is a typed value, token 7 is a 4-byte int, and any
	 * other token throws.
	 */
	private Variant readToken(ByteSlice bytes, int[] ofs) {
		byte token = bytes.byteAt(ofs[0]);
		ofs[0] += 4;
		switch (token) {
			case 1:
				return readValue(bytes.copy(), ofs);
			case 7:
				int dict = BinaryValueConverter.readInt32(bytes.copy(), ofs[0]);
				ofs[0] += 4;
				return Variant.of(dict);
			default:
				throw new LicenseException(StringDecoder.decode(new byte[]{}));

		}
	}
}
