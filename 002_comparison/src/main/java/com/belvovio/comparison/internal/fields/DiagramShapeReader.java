/*
 * Fills a WorkCalendar from a calendar element of a SourceDocument tree. apply sets the base
 * calendar, name, uid and owner from child values. Then readLinks adds one WorkingDay per
 * recognised day element, and readGroups builds Recurrence2 exception groups and installs them
 * with setExceptions. readCells and readBounds share one pattern: each element child becomes a
 * TimeRange whose optional start and end texts are parsed by ValueReader.readArray with the
 * inherited settings. Only the hour, minute and second of each parsed value are kept, placed on
 * the fixed date 1, 1, 1. Tag names come from StringDecoder.decode calls rather than literals.
 */
package com.belvovio.comparison.internal.fields;

class DiagramShapeReader extends FunctionBinding {
	/**
	 * Holds seven decoded entries. readLinks uses the position of a day's value in this index to
	 * choose the day number: positions 0 to 6 give WorkingDay 1 to 7.
	 */
	private static final com.belvovio.comparison.internal.fields.runtime.util.AttributeIndex	typeCodes	= new com.belvovio.comparison.internal.fields.runtime.util.AttributeIndex(
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}),
																															StringDecoder
																																.decode(new byte[] {}));

	public DiagramShapeReader(Context context, Reference memories) {
		super(context, memories);
	}

	@Override
	public void apply(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument calendarTag, Object dst, String[] keyRule) {
		// dst must be a WorkCalendar or this cast throws ClassCastException. The base calendar is
		// set only when its child value is non-empty, and it is a new WorkCalendar built from the
		// parsed integer, not one looked up elsewhere in the tree.
		WorkCalendar cal = (WorkCalendar) dst;

		// Set calendar properties
		if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(calendarTag,
				StringDecoder.decode(new byte[] {}))))
			cal.setBaseCalendar(new WorkCalendar(ArgumentReader.parseInteger(ArgumentReader.getChildValue(calendarTag,
					StringDecoder.decode(new byte[] {})))));
		// The name is set without any check, so it takes whatever getChildValue returns for that
		// child.
		cal.setName(ArgumentReader.getChildValue(calendarTag, StringDecoder.decode(new byte[] {})));
		// The uid child is parsed with no emptiness check, so its content goes straight to
		// parseInteger.
		cal.setUid(ArgumentReader.parseInteger(ArgumentReader.getChildValue(calendarTag,
				StringDecoder.decode(new byte[] {}))));
		// equals is called on the decoded constant, so a null child value compares false instead
		// of throwing. On a match the owner becomes a new, otherwise unconfigured Calculation; any
		// other value leaves the owner as it was.
		if (StringDecoder.decode(new byte[] {}).equals(ArgumentReader.getChildValue(calendarTag,
				StringDecoder.decode(new byte[] {}))))
			cal.setOwner(new Calculation());

		// Read child nodes (links and groups) for this calendar
		readLinks(calendarTag, cal);
		// readLinks writes working days and readGroups writes exceptions, so neither depends on
		// the other's result.
		readGroups(calendarTag, cal);
	}

	/**
	 * Appends a WorkingDay to cal for every element child whose day value is found in typeCodes.
	 * This method only adds and never removes entries.
	 */
	public void readLinks(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument calendarRoot, WorkCalendar cal) {
		// root is the first child with the decoded name. Nothing is added unless a child value of
		// root is non-empty.
		com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument root = ArgumentReader.getFirstChild(calendarRoot,
				StringDecoder.decode(new byte[] {}));
		if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(root,
				StringDecoder.decode(new byte[] {})))) {
			// Only children with the decoded name are visited, and the raw getChildren result is
			// cast to an Iterable of SourceNode.
			for (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode item : (Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode>) root
					.getChildren(StringDecoder.decode(new byte[] {}))) {
				// Non-element nodes are skipped.
				if (com.belvovio.comparison.internal.fields.runtime.util.BitUtils.isInstance(item, com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument.class)) {
					com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument dayTag = (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item;
					String day = ArgumentReader.getChildValue(dayTag, StringDecoder.decode(new byte[] {}));
					if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(day)) {
						// Example: a day value at position 2 of typeCodes reaches case 2 and adds
						// WorkingDay(3). A position outside 0 to 6 matches no case, and the tag is
						// dropped.
						switch (typeCodes.indexOf(day)) {
						// Every case repeats one recipe. It builds WorkingDay(position + 1) and
						// passes the coordinate (1, 1, 1, 0, 0, 0) to both copyStartTimeTo and
						// copyEndTimeTo. It then adds the day that readCells returns, which is
						// that same object with its ranges added.
						case 0:
							WorkingDay mon = new WorkingDay(1);
							mon.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							mon.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, mon));
							break;
						case 1:
							WorkingDay tue = new WorkingDay(2);
							tue.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							tue.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, tue));
							break;
						case 2:
							WorkingDay wed = new WorkingDay(3);
							wed.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							wed.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, wed));
							break;
						case 3:
							WorkingDay thu = new WorkingDay(4);
							thu.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							thu.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, thu));
							break;
						case 4:
							WorkingDay fri = new WorkingDay(5);
							fri.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							fri.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, fri));
							break;
						case 5:
							WorkingDay sat = new WorkingDay(6);
							sat.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							sat.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, sat));
							break;
						case 6:
							WorkingDay sun = new WorkingDay(7);
							sun.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							sun.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, 0, 0, 0));
							cal.getWorkingDays().add(readCells(dayTag, sun));
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a new exception list from the first child with the decoded name and hands it, wrapped
	 * in Recurrences with cal, to setExceptions.
	 */
	public void readGroups(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument calendarTask, WorkCalendar cal) {
		com.belvovio.comparison.internal.fields.runtime.collections.ObjectList<Recurrence2> exceptions = new com.belvovio.comparison.internal.fields.runtime.collections.ObjectList<Recurrence2>();
		// Only the first matching child is used. Its children are each cast to SourceDocument
		// without the isInstance check used elsewhere, so they must all be elements.
		com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument excepitonsTag = (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) calendarTask
				.getChildren(StringDecoder.decode(new byte[] {})).get(0);
		// With no such child, the method returns before setExceptions, so cal's exceptions are not
		// touched.
		if (excepitonsTag == null)
			return;
		for (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode item : (Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode>) excepitonsTag
				.getChildren(StringDecoder.decode(new byte[] {}))) {
			Recurrence2 group = new Recurrence2();
			// The start date is parsed from the item's child value, with the group and settings
			// passed to readArray, and the result of copy is stored.
			group.setStartDate(ValueReader.readArray(group, StringDecoder.decode(new byte[] {}),
					ArgumentReader.getChildValue((com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
							StringDecoder.decode(new byte[] {})), settings).copy());
			// The end date comes from copying the start, so each group spans a single date.
			group.setEndDate(group.getStartDate().copy());
			// Every group starts as non-working. readBounds adds ranges but never sets this flag,
			// unlike readCells.
			group.setDayWorking(false);
			exceptions.addItem(readBounds(cal, (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item, group));
		}

		// Creating collection of exception days in calendar
		cal.setExceptions(new Recurrences(cal, exceptions));
	}

	/**
	 * Adds one TimeRange to group for each element child of root and returns group itself. When
	 * the guarding child value of root is empty, group comes back with no ranges.
	 */
	private Recurrence2 readBounds(WorkCalendar parent, com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument root, Recurrence2 group) {
		Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode> exceptTags = (Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode>) root
				.getChildren(StringDecoder.decode(new byte[] {}));
		// nc is scratch space reused across items. Each parse copies into it, and only its hour,
		// minute and second are read. A range whose start or end text is empty has that side left
		// unset.
		com.belvovio.comparison.internal.fields.runtime.core.Coordinate nc = new com.belvovio.comparison.internal.fields.runtime.core.Coordinate();

		if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(root,
				StringDecoder.decode(new byte[] {})))) {
			for (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode item : exceptTags) {
				if (com.belvovio.comparison.internal.fields.runtime.util.BitUtils.isInstance(item, com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument.class)) {
					TimeRange r = new TimeRange();
					if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(
							(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
							StringDecoder.decode(new byte[] {})))) {
						ValueReader
								.readArray(
										r,
										StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(
												(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
												StringDecoder.decode(new byte[] {})), settings).copyTo(nc);
						// Example: a parsed start whose time is 8:30:00 gives copyStartTimeTo the
						// coordinate (1, 1, 1, 8, 30, 0), so the parsed date is discarded.
						r.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, nc.getHour(),
								nc.getMinute(), nc.getSecond()));
					}
					if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(
							(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
							StringDecoder.decode(new byte[] {})))) {
						ValueReader
								.readArray(
										r,
										StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(
												(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
												StringDecoder.decode(new byte[] {})), settings).copyTo(nc);
						r.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, nc.getHour(),
								nc.getMinute(), nc.getSecond()));
					}
					// A range is added even when both its start and end texts were empty.
					group.getRanges().add(r);
				}
			}
		}
		return group;
	}

	/**
	 * Uses the same range parsing as readBounds, applied to a WorkingDay, and also marks the day
	 * working.
	 */
	private WorkingDay readCells(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument root, WorkingDay dr) {
		Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode> dayTags = (Iterable<com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode>) root
				.getChildren(StringDecoder.decode(new byte[] {}));
		com.belvovio.comparison.internal.fields.runtime.core.Coordinate nc = new com.belvovio.comparison.internal.fields.runtime.core.Coordinate();
		if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(root,
				StringDecoder.decode(new byte[] {})))) {
			for (com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceNode item : dayTags) {
				if (com.belvovio.comparison.internal.fields.runtime.util.BitUtils.isInstance(item, com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument.class)) {
					TimeRange r = new TimeRange();
					if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(
							(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
							StringDecoder.decode(new byte[] {})))) {
						ValueReader
								.readArray(
										r,
										StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(
												(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
												StringDecoder.decode(new byte[] {})), settings).copyTo(nc);
						r.copyStartTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, nc.getHour(),
								nc.getMinute(), nc.getSecond()));
					}
					if (!com.belvovio.comparison.internal.fields.runtime.core.StringUtils.isEmpty(ArgumentReader.getChildValue(
							(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
							StringDecoder.decode(new byte[] {})))) {
						ValueReader
								.readArray(
										r,
										StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(
												(com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument) item,
												StringDecoder.decode(new byte[] {})), settings).copyTo(nc);
						r.copyEndTimeTo(new com.belvovio.comparison.internal.fields.runtime.core.Coordinate(1, 1, 1, nc.getHour(),
								nc.getMinute(), nc.getSecond()));
					}
					dr.getRanges().add(r);
					// This is set only after a range exists. A day with no element children, or
					// whose guard value is empty, keeps the flag its constructor gave it.
					dr.setDayWorking(true);
				}
			}
		}
		// Returns dr itself, which readLinks adds to the calendar.
		return dr;
	}
}
