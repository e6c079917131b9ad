/*
 * Builds recurrence records from two kinds of input. apply reads one XML element into a
 * Recurrence2, maps text codes to integers through four lookup tables filled in the constructor,
 * and adds the result to the exceptions of the WorkCalendar passed as target. read is static and
 * does not use those tables: it decodes a fixed binary record of at least 72 bytes into a
 * Recurrence and attaches that to a RevisionNode. Only apply reads the instance tables, so read
 * needs no instance at all.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.WorkbookRecord.BitUtils;

class RecurrenceReader extends FieldHandler
{
	/**
	 * Maps each text form to a type code from 0 to 8; the other three tables, built in the
	 * constructor, hold codes 0 to 9, 0 to 4 and 0 to 11.
	 */
	private com.belvovio.comparison.internal.fields.system.collections.GenericDictionary<String, Integer> typeCodes = new com.belvovio.comparison.internal.fields.system.collections.HashDictionary<String, Integer>();
	private com.belvovio.comparison.internal.fields.system.collections.GenericDictionary<String, Integer> monthItemCodes;
	private com.belvovio.comparison.internal.fields.system.collections.GenericDictionary<String, Integer> monthPositionCodes;
	private com.belvovio.comparison.internal.fields.system.collections.GenericDictionary<String, Integer> monthCodes;

	/**
	 * Hands the project and error handler to FieldHandler, whose settings field apply later passes
	 * to ValueReader, then fills the four tables in code order.
	 */
	public RecurrenceReader(ProjectModel project, ErrorHandler settings)
	{
		super(project, settings);

		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 0);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 1);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 2);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 3);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 4);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 5);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 6);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 7);
		typeCodes.add(XorStringDecoder.decode(new byte[] {}), 8);

		monthItemCodes = new com.belvovio.comparison.internal.fields.system.collections.HashDictionary<String, Integer>();
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 0);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 1);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 2);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 3);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 4);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 5);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 6);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 7);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 8);
		monthItemCodes.add(XorStringDecoder.decode(new byte[] {}), 9);

		monthPositionCodes = new com.belvovio.comparison.internal.fields.system.collections.HashDictionary<String, Integer>();
		monthPositionCodes.add(XorStringDecoder.decode(new byte[] {}), 0);
		monthPositionCodes.add(XorStringDecoder.decode(new byte[] {}), 1);
		monthPositionCodes.add(XorStringDecoder.decode(new byte[] {}), 2);
		monthPositionCodes.add(XorStringDecoder.decode(new byte[] {}), 3);
		monthPositionCodes.add(XorStringDecoder.decode(new byte[] {}), 4);

		monthCodes = new com.belvovio.comparison.internal.fields.system.collections.HashDictionary<String, Integer>();
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 0);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 1);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 2);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 3);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 4);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 5);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 6);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 7);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 8);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 9);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 10);
		monthCodes.add(XorStringDecoder.decode(new byte[] {}), 11);
	}

	@Override
	public void apply(
		com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument source,
		Object target,
		String[] tempArray)
	{
		// target must be a WorkCalendar or the cast throws ClassCastException, and tempArray needs
		// at least one element. tempArray[0] is reassigned before each read, so if a step throws,
		// it holds the value written just before that step.
		WorkCalendar calendar = (WorkCalendar) target;
		String savedIndex = tempArray[0];
		// The calendar is changed only at the very end, so a failure in any step below leaves it
		// without a partly built entry.
		Recurrence2 recurrence = new Recurrence2();

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setEnteredByOccurrences(CellValueHelper.parseBool(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));

		com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument prop =
			CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[] {}));
		// Start and end dates are read only when this child element exists; without it, they keep
		// the values Recurrence2 starts with.
		if (prop != null)
		{
			tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
			recurrence.setStartDate(ValueReader.readArray(
				recurrence,
				XorStringDecoder.decode(new byte[] {}),
				CellValueHelper.getChildValue(prop, XorStringDecoder.decode(new byte[] {})),
				settings).cloneValue());
			tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
			recurrence.setEndDate(ValueReader.readArray(
				recurrence,
				XorStringDecoder.decode(new byte[] {}),
				CellValueHelper.getChildValue(prop, XorStringDecoder.decode(new byte[] {})),
				settings).cloneValue());
		}

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setOccurrences(CellValueHelper.parseInteger(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));
		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setName(CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[] {})));
		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		// Coded fields are looked up only when their child value is non-null. An absent element
		// leaves the field at its initial value and never passes null to a lookup table.
		if (CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[] {})) != null)
		{
			recurrence.setType(typeCodes.get(CellValueHelper.getChildValue(source,
				XorStringDecoder.decode(new byte[] {}))));
		}

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setPeriod(CellValueHelper.parseInteger(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));
		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		// toDateTime turns this value into a BitIndexList built from its parsed integer, or null
		// when the element is missing.
		recurrence.setDays(toDateTime(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		if (CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[] {})) != null)
		{
			recurrence.setMonthItem(monthItemCodes.get(CellValueHelper.getChildValue(
				source,
				XorStringDecoder.decode(new byte[] {}))));
		}

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		if (CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[] {})) != null)
		{
			recurrence.setMonthPosition(monthPositionCodes.get(CellValueHelper.getChildValue(
				source,
				XorStringDecoder.decode(new byte[] {}))));
		}

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		if (CellValueHelper.getChildValue(source, XorStringDecoder.decode(new byte[] {})) != null)
		{
			recurrence.setMonth(monthCodes.get(CellValueHelper.getChildValue(
				source,
				XorStringDecoder.decode(new byte[] {}))));
		}

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setMonthDay(CellValueHelper.parseInteger(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));

		tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
		recurrence.setDayWorking(com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlValueConverter.parseBoolean(CellValueHelper.getChildValue(
			source,
			XorStringDecoder.decode(new byte[] {}))));

		com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument exceptions =
			CellValueHelper.getFirstChild(source, XorStringDecoder.decode(new byte[] {}));
		// Each matching child becomes a TimeRange, appended to the recurrence in document order
		// with its start and end times parsed; index counts the children processed so far.
		if (exceptions != null)
		{
			tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
			int index = 0;
			for (com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument xmlException : (Iterable<com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument>) exceptions
				.getChildNodes(XorStringDecoder.decode(new byte[] {})))
			{
				String field = com.belvovio.comparison.internal.fields.system.lang.StringUtils.format(
					com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {}),
					new Object[] {com.belvovio.comparison.internal.fields.system.util.BitUtils.box((Object) index) });
				TimeRange exception = new TimeRange();

				tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
				exception.copyStartTimeTo(com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlValueConverter.parseDateTime(
					CellValueHelper.getChildValue(xmlException, XorStringDecoder.decode(new byte[] {})),
					XorStringDecoder.decode(new byte[] {})).cloneValue());
				tempArray[0] = com.belvovio.comparison.internal.fields.system.lang.StringUtils.concat(new String[] {});
				exception.copyEndTimeTo(com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlValueConverter.parseDateTime(
					CellValueHelper.getChildValue(xmlException, XorStringDecoder.decode(new byte[] {})),
					XorStringDecoder.decode(new byte[] {})).cloneValue());

				recurrence.getExceptions().append(exception);
				index++;
			}
		}

		calendar.getExceptions().add(recurrence);
	}

	/**
	 * Returns a BitIndexList built from the parsed integer; null input gives null without any
	 * parsing.
	 */
	private BitIndexList toDateTime(String inputString)
	{
		if (inputString != null)
		{
			return new BitIndexList(com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlValueConverter.parseInt(inputString));
		}

		return null;
	}

	/**
	 * Records shorter than 72 bytes are ignored and the node is left unchanged. Fields are read at
	 * fixed offsets from 4 to 68, and bytes 0 to 3, 22 to 23 and 66 to 67 are not read. The dates
	 * at 4 and 8 and the span at 12 are four bytes apart, which fits a four-byte date at 68 ending
	 * at the 72-byte minimum.
	 */
	public static void read(RevisionNode elem, byte[] data) {
		if (data.length < 72)
			return;

		Recurrence rec = new Recurrence();

		rec.setStart(ByteReader.readDateTimeMinutes(data, 4, elem.getDocument()).copy());
		rec.setEnd(ByteReader.readDateTimeMinutes(data, 8, elem.getDocument()).copy());

		// The duration combines the span at offset 12 with a value taken from the 16-bit word at
		// offset 16.
		rec.setDuration(new IsoDuration(elem.getDocument(), ByteReader.readSpan(data, 12).copy(),
				BitUtils.extractValue(ByteReader.readInt16(data, 16), 8)));

		rec.setOccurrences(BitUtils.extractValue(ByteReader.readInt16(data, 18), 8));
		rec.setRecurrencePattern(BitUtils.extractValue(ByteReader.readInt16(data, 20), 8));

		rec.setUseEndDate(BitUtils.extractBit(ByteReader.readInt16(data, 24), 8) == 1);

		rec.setDailyUseWorkdays(BitUtils.extractBit(ByteReader.readInt16(data, 26), 8) == 1);

		// Seven flags at offsets 28 to 40, two bytes apart, are ORed into the value already held,
		// one bit each from 0x01 to 0x40. Example: starting from 0, flags set at 28 and 32 give
		// 0x01 | 0x04 = 0x05.
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 28), 8) == 1 ? 0x01 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 30), 8) == 1 ? 0x02 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 32), 8) == 1 ? 0x04 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 34), 8) == 1 ? 0x08 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 36), 8) == 1 ? 0x10 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 38), 8) == 1 ? 0x20 : 0));
		rec.setWeeklyDays(rec.getWeeklyDays()
				| (BitUtils.extractBit(ByteReader.readInt16(data, 40), 8) == 1 ? 0x40 : 0));

		rec.setMonthlyUseOrdinalDay(BitUtils.extractBit(ByteReader.readInt16(data, 42), 8) == 1);

		rec.setYearlyUseOrdinalDay(BitUtils.extractBit(ByteReader.readInt16(data, 44), 8) != 1);

		rec.setDailyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 46), 8));

		rec.setWeeklyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 48), 8));

		rec.setMonthlyOrdinalNumber(BitUtils.extractValue(ByteReader.readInt16(data, 50), 8));
		rec.setMonthlyOrdinalDay(BitUtils.extractValue(ByteReader.readInt16(data, 52), 8));
		rec.setMonthlyOrdinalRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 54), 8));
		rec.setMonthlyDay(BitUtils.extractValue(ByteReader.readInt16(data, 56), 8));
		rec.setMonthlyRepetitions(BitUtils.extractValue(ByteReader.readInt16(data, 58), 8));

		rec.setYearlyOrdinalNumber(BitUtils.extractValue(ByteReader.readInt16(data, 60), 8));
		rec.setYearlyOrdinalDay(BitUtils.extractValue(ByteReader.readInt16(data, 62), 8));
		// One is subtracted from the stored month value, so a stored 3 becomes 2.
		rec.setYearlyOrdinalMonth(BitUtils.extractValue(ByteReader.readInt16(data, 64), 8) - 1);

		rec.setEndDate(ByteReader.readDateTimeMinutes(data, 68, elem.getDocument()).copy());

		// The node receives the recurrence before attachTo is called on it with that same node.
		elem.setRecurrence(rec);

		rec.attachTo(elem);
	}
}
