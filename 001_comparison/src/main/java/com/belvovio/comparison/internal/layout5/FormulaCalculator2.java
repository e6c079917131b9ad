/*
 * Static steps that prepare a TextRun document. finalizeDocument sets a default mode, processes
 * the document and then hands it to SolverUtils. processDocument gathers the document's changes
 * once into an array, and that array feeds both stats collection and date aggregation around the
 * formula calculation, all inside a CloseableGuard on the document context. resolveReference binds
 * the document to a calendar that is found or created by name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Guid;
import java.util.Iterator;

class FormulaCalculator2
{
	static void processDocument(TextRun document)
	{
		// A null document is ignored.
		if (document == null)
		{
			return;
		}
		// The guard is closed when the block ends, even when an exception is thrown.
		try (CloseableGuard guard = new CloseableGuard(document.getContext()))
		{
			// The changes are copied into an array once, so both passes below iterate over the
			// same sequence.
			ChangeInfo[] changes = ArrayHelper.toArray(ChangeInfo.class, document.getContext().getChanges(document));
			StatsCollector.collectStats(document, ArrayCopy.asIterable(changes));
			FormulaCalculator.calculate(document);
			applyCellValues(document, ArrayCopy.asIterable(changes));
		}
	}

	// Stores the earliest start and the latest finish of the changes; unset dates are skipped.
	static void applyCellValues(TextRun document, Iterable<ChangeInfo> changes)
	{
		DateTime earliestStart = DateTime.MAX_VALUE.copy();
		DateTime latestFinish = DateTime.MIN_VALUE.copy();
		boolean found = false;
		Iterator iterator = changes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChangeInfo change = (ChangeInfo) iterator.next();
				// found is set before the date checks, so when every change lacks a date the
				// properties are still stored, with earliestStart left at MAX_VALUE and
				// latestFinish at MIN_VALUE.
				found = true;
				DateTime start = change.getDate(FieldTags.START).copy();
				if (DateTime.equal(start, DateTime.MIN_VALUE))
				{
					continue;
				}
				DateTime finish = change.getDate(FieldTags.FINISH).copy();
				if (DateTime.equal(finish, DateTime.MIN_VALUE))
				{
					continue;
				}
				if (DateTime.lessThan(start, earliestStart))
				{
					start.copyTo(earliestStart);
				}
				if (DateTime.greaterThan(finish, latestFinish))
				{
					finish.copyTo(latestFinish);
				}
			}
		}
		finally
		{
			if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}
		// An empty change list leaves both stored properties untouched.
		if (!found)
		{
			return;
		}
		document.storeProperty(PropertyNames.START.getKey(), earliestStart.copy());
		document.storeProperty(PropertyNames.FINISH.getKey(), latestFinish.copy());
	}

	static void finalizeDocument(TextRun document)
	{
		setDefaultMode(document);
		processDocument(document);
		SolverUtils.process(document);
	}

	private static void setDefaultMode(TextRun document)
	{
		// Only a mode of 0 triggers this, and the value 6 is written under DEFAULT_MODE, not under
		// MODE.
		if (document.getValue(PropertyNames.MODE.getKey()).intValue() == 0)
		{
			document.setValue(PropertyNames.DEFAULT_MODE.getKey(), Integer.valueOf(6));
		}
	}

	static void resolveReference(TextRun document)
	{
		String name = document.getValue(PropertyNames.CALENDAR_NAME.getKey());
		// With no calendar name nothing is resolved and CALENDAR is left as it was.
		if (EmptyValues.isNullOrEmpty(name))
		{
			return;
		}
		CalendarRule calendar = document.getContext().getCalendars().findByName(name);
		if (calendar == null)
		{
			// A missing calendar is created under that name from the context's default calendar
			// setting.
			calendar = document.getContext().getCalendars().add(name, document.getContext().getSetting(TypeCodes.DEFAULT_CALENDAR.getKey()));
		}
		// One-element array that serves as the out parameter of tryParse.
		Guid[] result = { new Guid() };

		boolean isValid = GuidUtils.tryParse(document.getValue(PropertyNames.CALENDAR_ID.getKey()), result);

		Guid parsed = result[0];
		// When the id parses, the calendar's name is replaced by the formatted id; otherwise it
		// keeps the name it was found or created with.
		if (isValid)
		{
			calendar.setName(GuidUtils.formatValue(parsed.getValue()));
		}
		document.setValue(PropertyNames.CALENDAR.getKey(), calendar);
		// The document becomes the calendar's listener only after the calendar is stored on it.
		calendar.setListener(document);
	}
}
