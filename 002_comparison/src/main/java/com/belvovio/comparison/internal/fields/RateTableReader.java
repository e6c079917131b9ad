/*
 * Decodes a binary rate table into a list of rate entries, where each entry starts at the end date
 * of the one before it. Null data gives an empty list.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;
import com.belvovio.comparison.internal.fields.system.lang.DecimalNumber;

class RateTableReader {
	public ObjectList<ElementRef> readRateTables(byte[] data, int table) {
		ObjectList<ElementRef> rates = new ObjectList();
		if (data == null) {
			return rates;
		} else {
			// The header holds a 16-bit entry count at offset 0, the offset of the first entry at
			// offset 4, and the initial start date at offset 6.
			int length = BitUtils.castToInt(ByteReader.readInt16(data, 0), 8);
			int offset = BitUtils.castToInt(ByteReader.readInt16(data, 4), 8);
			Coordinate previousDate = ByteReader.readDate(data, 6).copy();
			// A start date before 1984-01-02, or equal to the minimum value, is replaced with
			// 1984-01-01.
			Coordinate minDate = new Coordinate(1984, 1, 1);
			Coordinate maxDate = new Coordinate(2049, 12, 31, 23, 59, 6);
			// cloneTo copies the receiver into the argument
			if (Coordinate.isBefore(previousDate, minDate) || Coordinate.areEqual(previousDate, Coordinate.MIN_VALUE)
					|| Coordinate.isBefore(previousDate, new Coordinate(1984, 1, 2))) {
				minDate.cloneTo(previousDate);
			}

			// each rate entry takes 44 bytes
			for (int i = 0; i < length && offset + 44 <= data.length; ++i) {
				ElementRef rate = new ElementRef();
				rate.setStartDate(previousDate.copy());
				rate.setStandardRate(BitUtils.castToDecimal(ByteReader.readDouble(data, offset), 14).toDouble());
				rate.setStandardRateFormat((Integer) ArgumentReader.getOrDefault(ValueMaps.getRateFormats(),
						BitUtils.castToInt(ByteReader.readInt16(data, offset + 8), 8), Integer.valueOf(1)));
				rate.setOvertimeRate(BitUtils.castToDecimal(ByteReader.readDouble(data, offset + 16), 14).toDouble());
				rate.setOvertimeRateFormat((Integer) ArgumentReader.getOrDefault(ValueMaps.getRateFormats(),
						BitUtils.castToInt(ByteReader.readInt16(data, offset + 24), 8), Integer.valueOf(1)));
				// The stored percentage is divided by 100, so 50.0 becomes 0.5.
				double percentage = DecimalNumber.divide(BitUtils.castToDecimal(ByteReader.readDouble(data, offset + 32), 14),
						BitUtils.castToDecimal(Integer.valueOf(100), 9)).toDouble();
				rate.setPercentage(percentage);
				Coordinate fromDate = ByteReader.readDate(data, offset + 40).copy();
				// An end date equal to the minimum value is treated as open-ended and replaced
				// with maxDate.
				if (Coordinate.areEqual(fromDate, Coordinate.MIN_VALUE)) {
					maxDate.cloneTo(fromDate);
				}

				rate.setEndDate(fromDate.copy());
				rate.setRateTable((Integer) ArgumentReader.getOrDefault(ValueMaps.getRateTables(), table, Integer.valueOf(0)));
				rates.add(rate);
				offset += 44;
				// The end date becomes the start date of the next entry, which chains the ranges.
				fromDate.cloneTo(previousDate);
			}

			return rates;
		}
	}
}
