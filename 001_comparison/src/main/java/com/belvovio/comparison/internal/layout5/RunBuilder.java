/*
 * Holds static helpers for revision dates and duration text. adjustDates closes a revision's date
 * range when the following revision carries a date at or before the default date. formatDuration
 * takes a measure in minutes and converts it to hours, days, weeks, months or years. The divisor
 * comes from the context for every unit but hours. The rounded value is then joined with the label
 * that the context's label options choose for that unit.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.Measure;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.Formatter2;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.Collections.Slot;
import com.belvovio.comparison.internal.c.a.t.b.Globalization.Locales;

import java.util.Iterator;

class RunBuilder {
    /**
     * Walks the revisions in order; when a revision's date is not after {@link Revision#DEFAULT_DATE},
     * the preceding revision's end date is set to that date.
     */
    static void adjustDates(RevisionList revisions) {
        // With zero or one revision there is no preceding revision to adjust.
        if (revisions.size() <= 1) {
            return;
        }

        Revision previous = null;
        Iterator iterator = revisions.iterator();
        while (iterator.hasNext()) {
            Slot entry = (Slot) iterator.next();
            // For revisions A, B and C where only B's date is at or before DEFAULT_DATE, A's end
            // date becomes a copy of B's date and C changes nothing.
            if (previous != null && DateTime.lessOrEqual(((Revision) entry.getValue()).getDate(), Revision.DEFAULT_DATE)) {
                previous.setEndDate(((Revision) entry.getValue()).getDate().copy());
            }

            // previous advances on every entry, so only the directly preceding revision is ever
            // adjusted.
            previous = (Revision) entry.getValue();
        }
    }

    /**
     * Every label getter switches on its own style from the context's label options and has a
     * default branch, so any style value still yields a label.
     */
    private static String getDayLabel(DocumentContext context) {
        switch (context.getLabelOptions().getDayLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 1:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }

    private static String getMinuteLabel(DocumentContext context) {
        // Here the special cases are 0 and 2, so a minute style of 1 takes the default branch.
        switch (context.getLabelOptions().getMinuteLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 2:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }

    private static String getHourLabel(DocumentContext context) {
        switch (context.getLabelOptions().getHourLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 1:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }

    private static String getMonthLabel(DocumentContext context) {
        switch (context.getLabelOptions().getMonthLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 1:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }

    /**
     * Formats a duration value in the unit selected by {@code kind}, followed by that unit's label.
     */
    static String formatDuration(DocumentContext context, Measure measure, int kind, Locales locale) {
        String format = context.getString(StringDecoder2.decode(new byte[] {}));
        Measure d = new Measure();
        String s;
        switch (kind) {
            case 0: {
                // The unconverted measure is in minutes: the default branch uses it as is with the
                // minute label, and hours divide by 60, so 480 gives 8.
                Measure.divide(measure, Iterables.toDecimal(60, 9)).copyTo(d);
                s = getHourLabel(context);
                break;
            }

            case 2: {
                // Days, weeks, months and years divide by the context's minute counts, so 960 with
                // 480 minutes per day gives 2.
                Measure.divideBy(measure, Iterables.toDecimal(context.getMinutesPerDay(), 14)).copyTo(d);
                s = getDayLabel(context);
                break;
            }

            case 3: {
                Measure.divideBy(measure, Iterables.toDecimal(context.getMinutesPerWeek(), 14)).copyTo(d);
                s = getWeekLabel(context);
                break;
            }

            case 4: {
                Measure.divideBy(measure, Iterables.toDecimal(context.getMinutesPerMonth(), 14)).copyTo(d);
                s = getMonthLabel(context);
                break;
            }

            case 5: {
                Measure.divideBy(measure, Iterables.toDecimal(context.getMinutesPerYear(), 14)).copyTo(d);
                s = getYearLabel(context);
                break;
            }

            // Kind 1 and any unlisted kind fall here and keep the measure in minutes.
            default:
                measure.copyTo(d);
                s = getMinuteLabel(context);
                break;
        }

        // The converted value is rounded to the context's DECIMAL_DIGITS before formatting, so the
        // shown number has that many decimal places at most.
        Formatter2.round(d.copy(), context.getValue(TypeCodes.DECIMAL_DIGITS.getKey()).intValue()).copyTo(d);
        return EmptyValues.concat(new String[] { d.format(format, locale), StringDecoder2.decode(new byte[] {}), s });
    }

    static String formatDuration(DocumentContext context, Measure measure, int kind) {
        // Copies the measure and uses the current locale before delegating to the full overload.
        return RunBuilder.formatDuration(context, measure.copy(), kind, Locales.getCurrent());
    }

    private static String getWeekLabel(DocumentContext context) {
        switch (context.getLabelOptions().getWeekLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 1:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }

    private static String getYearLabel(DocumentContext context) {
        switch (context.getLabelOptions().getYearLabelStyle()) {
            case 0:
                return StringDecoder2.decode(new byte[] {});
            case 1:
                return StringDecoder2.decode(new byte[] {});
            default:
                return StringDecoder2.decode(new byte[] {});
        }
    }
}
