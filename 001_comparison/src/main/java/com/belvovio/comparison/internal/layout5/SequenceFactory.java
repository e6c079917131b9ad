/*
 * Builds a list of dates from a sequence spec: createSequence picks a builder by pattern type, and
 * each builder steps a working date forward by days, weeks, months or years, adding a copy at each
 * occurrence. Builders other than the repeated one stop after the occurrence count, so a count of
 * zero or less yields an empty list. buildVector finds a given weekday in a given week of a month
 * for the row and stacked builders.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.core.engine.layout.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.platform.collections.NodeSequence;
import com.belvovio.comparison.internal.core.engine.layout.platform.operators.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.platform.system.Lookup;

import java.util.Iterator;

class SequenceFactory {
    // Moves the date forward to the first listed day that is not before it.
    private static DateTime fillFromIndices(SequenceSpec spec, DateTime result) {
        // Listed days are matched against getDayOfWeek() + 1 in list order, and 0 entries are
        // skipped; if none lies at or after today, the date is returned unchanged. Example:
        // weekday number 2 and listed day 5 give index 2, moving the date two days on.
        Iterator iterator = spec.getDaysOfWeek().iterator();
        try {
            while (iterator.hasNext()) {
                int day = Iterables.unbox(iterator.next(), int.class).intValue();
                if (day == 0)
                    continue;

                int index = day - (result.getDayOfWeek() + 1);
                if (index >= 0) {
                    result.addDays(index).copyTo(result);
                    return result;
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return result;
    }

    private static NodeSequence<DateTime> createRepeated(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        DateTime date = spec.getStartDate().copy();
        int index = 0;
        // A non-positive interval would never advance the date, so it is rejected before the loop.
        if (spec.getInterval() <= 0) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }

        // Either condition keeps the loop going, so count-based specs also run up to the end date.
        // Example: days 1 to 10 with interval 3 give 1, 4, 7 and 10.
        while (DateTime.lessOrEqual(date, spec.getEndDate()) || (spec.isCountBased() && index < spec.getOccurrenceCount())) {
            items.addItem(date.copy());
            date.addDays(spec.getInterval()).copyTo(date);
            index++;
        }
        return items;
    }

    public static NodeSequence<DateTime> createSequence(SequenceSpec spec) {
        switch (spec.getPatternType()) {
            // Types 0 and 6 share the repeated builder; 7, 8 and unknown types give an empty list.
            case 0:
                return createRepeated(spec);
            case 1:
                return createAligned(spec);
            case 2:
                return createStacked(spec);
            case 3:
                return createColumns(spec);
            case 4:
                return createRows(spec);
            case 5:
                return createSearched(spec);
            case 6:
                return createRepeated(spec);
            case 7:
                return new ItemCollection<DateTime>();
            case 8:
                return new ItemCollection<DateTime>();
            default:
                return new ItemCollection<DateTime>();
        }
    }

    private static NodeSequence<DateTime> createColumns(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        DateTime date = new DateTime(spec.getStartDate().getYear(), spec.getStartDate().getMonth(), spec.getDayOfMonth());

        int index = spec.getOccurrenceCount();
        // A day of month already behind the start date is pushed on by one interval of months.
        // Example: start on day 20, day of month 15 and interval 2 give day 15 two months later.
        if (DateTime.lessThan(date, spec.getStartDate())) {
            date.addMonths(spec.getInterval()).copyTo(date);
        }

        while (index > 0) {
            items.addItem(date.copy());
            date.addMonths(spec.getInterval()).copyTo(date);
            index--;
        }
        return items;
    }

    private static NodeSequence<DateTime> createRows(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        // Each month's date is rebuilt with shiftVector rather than by adding days, so occurrences
        // keep their weekday and week position within the month.
        DateTime date = shiftVector(spec.getStartDate().copy(), spec.getWeekDay() - 3, spec.getWeekOfMonth()).copy();

        if (DateTime.lessThan(date, spec.getStartDate())) {
            shiftVector(date.addMonths(spec.getInterval()).copy(), spec.getWeekDay() - 3, spec.getWeekOfMonth()).copyTo(date);
        }

        int index = spec.getOccurrenceCount();
        while (index > 0) {
            items.addItem(date.copy());
            shiftVector(date.addMonths(spec.getInterval()).copy(), spec.getWeekDay() - 3, spec.getWeekOfMonth()).copyTo(date);
            index--;
        }
        return items;
    }

    private static DateTime shiftVector(DateTime vector, int start, int offset) {
        return buildVector(vector.getYear(), vector.getMonth(), start, offset);
    }

    private static DateTime buildVector(int rows, int cols, int start, int offset) {
        // Steps from day 1 until the weekday equals start, so start must be a value getDayOfWeek
        // can return or the loop never ends; offset 0 then means the first such weekday.
        DateTime vector = new DateTime(rows, cols, 1);
        while (vector.getDayOfWeek() != start) {
            vector.addDays(1).copyTo(vector);
        }

        for (int k = 0; k < offset; k++) {
            vector.addDays(7).copyTo(vector);
        }

        // stepped past the month: go back one week
        if (vector.getMonth() != cols) {
            return vector.addDays(-7);
        }
        return vector;
    }

    private static NodeSequence<DateTime> createSearched(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        // With no listed days the count would never go down, so this throws before the loop.
        if (spec.getDaysOfWeek().size() == 0) {
            throw new ComparisonException2(StringDecoder2.decode(new byte[]{}));
        }

        DateTime date = spec.getStartDate().copy();
        int index = spec.getOccurrenceCount();
        while (index > 0) {
            DateTime dateDateTime = fillFromIndices(spec, date.copy());
            dateDateTime.copyTo(date);

            final Iterator iterator = Lookup.getValues(Iterables.typeOf(NumberType.class)).iterator();
            try {
                while (iterator.hasNext()) {
                    // Each value that is not skipped stands for the current day: the date is
                    // recorded if that value is listed, then moved one day on; on reaching the
                    // count the loop breaks before that step.
                    int day = Iterables.convert(iterator.next(), 11);
                    if (day == 0 || day < date.getDayOfWeek() + 1)
                        continue;

                    if (spec.getDaysOfWeek().containsValue(day)) {
                        items.addItem(date.copy());
                        index--;
                        if (index <= 0) {
                            break;
                        }
                    }

                    date.addDays(1).copyTo(date);
                }
            } finally {
                if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                    CloseableIterator tempVar = (CloseableIterator) iterator;
                    tempVar.dispose();
                }
            }

            // Then interval - 1 weeks are skipped; interval 1 adds nothing.
            date.addDays(7 * (spec.getInterval() - 1)).copyTo(date);
        }
        return items;
    }

    private static NodeSequence<DateTime> createAligned(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        DateTime date = new DateTime(spec.getStartDate().getYear(), spec.getStartDate().getMonth(), spec.getDayOfMonth());

        int index = spec.getOccurrenceCount();
        if (DateTime.lessThan(date, spec.getStartDate())) {
            // The first date falls in the start year, or in the next year if it is already behind
            // the start; each later one is twelve months on.
            date.addMonths(12).copyTo(date);
        }

        while (index > 0) {
            items.addItem(date.copy());
            date.addMonths(12).copyTo(date);
            index--;
        }
        return items;
    }

    private static NodeSequence<DateTime> createStacked(SequenceSpec spec) {
        ItemCollection<DateTime> items = new ItemCollection<DateTime>();
        // getMonthIndex() + 1 forms the month number in the start year, and each later date is
        // rebuilt one year on.
        DateTime base = buildVector(spec.getStartDate().getYear(), spec.getMonthIndex() + 1, spec.getWeekDay() - 3, spec.getWeekOfMonth()).copy();

        int index = spec.getOccurrenceCount();
        while (index > 0) {
            items.addItem(base.copy());
            shiftVector(base.addMonths(12).copy(), spec.getWeekDay() - 3, spec.getWeekOfMonth()).copyTo(base);
            index--;
        }
        return items;
    }
}
