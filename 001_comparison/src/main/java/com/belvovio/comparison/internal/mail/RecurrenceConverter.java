/*
 * Converts a recurrence rule element read from XML into a CalendarRecurrence that carries one
 * recurrence rule. toRecurrence stores the element and a fresh rule in fields. buildRecurrence
 * then reads the start, exception and extra dates, and applyRangeEnd sets how the rule ends.
 * applyFrequency dispatches on the element's name to a helper that sets frequency and interval and
 * adds day, month-day, year-day or position parts. All helpers share the rRule and sourceRule
 * fields, so one instance must not run two conversions at once; keywords are matched by their
 * position in keywordTable, and unknown keywords raise FormattedException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.formats.mail.runtime.globalization.CultureInfo;

class RecurrenceConverter {

    /**
     * Rule being filled for the current conversion; it is replaced at the start of each
     * toRecurrence call.
     */
    private ListItem2 rRule;

    /**
     * Element being read; every attribute and node lookup in the helpers goes through it.
     */
    private com.belvovio.comparison.internal.vendor.formats.mail.runtime.xml.RuleElement sourceRule;

    /**
     * Keywords are looked up by index: the switches use 0 to 8 for rule kinds, 9 to 13 for ordinal
     * positions, 14 to 16 for end kinds and 17 to 23 for weekdays.
     */
    private static final com.belvovio.comparison.internal.vendor.formats.mail.runtime.helpers.EncodingSelector keywordTable = new com.belvovio.comparison.internal.vendor.formats.mail.runtime.helpers.EncodingSelector(Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}),
            Jf.a(new byte[] {}),
            Jf.a(new byte[] {}),
            Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}),
            Jf.a(new byte[] {}), Jf.a(new byte[] {}),
            Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}), Jf.a(new byte[] {}),
            Jf.a(new byte[] {}),
            Jf.a(new byte[] {}));

    /**
     * Guard rejects a null element before any field changes. Both fields must be set before
     * buildRecurrence, since it and every later helper read them, and the rule is added to the
     * recurrence only after applyRangeEnd and applyFrequency have filled it.
     */
    final CalendarRecurrence toRecurrence(com.belvovio.comparison.internal.vendor.formats.mail.runtime.xml.RuleElement sourceRule) {
        Guard.checkNotNull(sourceRule, Jf.a(new byte[] {}));
        rRule = new ListItem2();
        this.sourceRule = sourceRule;
        CalendarRecurrence recurrence = buildRecurrence();
        applyRangeEnd();
        applyFrequency();
        recurrence.getRRules().add(rRule);
        return recurrence;
    }

    private void applyFrequency() {
        // The element name is normalized before lookup. Index 8 is rejected with a fixed message,
        // and any name not in the table fails with a message formatted from the raw name.
        switch (keywordTable.indexOf(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.normalize(sourceRule.getName()))) {
            case 0:
                applyDailyFrequency();
                break;
            case 1:
                applyWeeklyFrequency();
                break;
            case 2:
                applyMonthlyFrequency();
                break;
            case 3:
                applyYearlyFrequency();
                break;
            case 4:
                applyHourlyFrequency();
                break;
            case 5:
                applyMinutelyFrequency();
                break;
            case 6:
                applyMonthlyByDay();
                break;
            case 7:
                applyWeekdayRule();
                break;
            case 8:
                throw new FormattedException(Jf.a(new byte[] {}));
            default:
                throw new FormattedException(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[] {}), new Object[] { sourceRule.getName() }));
        }
    }

    /**
     * The start date comes from one attribute. Each node of the first selection adds one date to
     * ExDates, and each node of the second adds one date to ExDates and one to RDates, read from
     * two separate attributes.
     */
    private CalendarRecurrence buildRecurrence() {
        CalendarRecurrence recurrence = new CalendarRecurrence();
        recurrence.setStartDate(parseDateTime(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()).toDate());
        for (com.belvovio.comparison.internal.encoding.html.Condition condition : (Iterable<com.belvovio.comparison.internal.encoding.html.Condition>) sourceRule.selectNodes(Jf.a(new byte[] {}))) {
            recurrence.getExDates().addItem(parseDateTime(condition.getAttributes().getItem(Jf.a(new byte[] {})).getValue()).toDate());
        }

        for (com.belvovio.comparison.internal.encoding.html.Condition condition : (Iterable<com.belvovio.comparison.internal.encoding.html.Condition>) sourceRule.selectNodes(Jf.a(new byte[] {}))) {
            recurrence.getExDates().addItem(parseDateTime(condition.getAttributes().getItem(Jf.a(new byte[] {})).getValue()).toDate());
            recurrence.getRDates().addItem(parseDateTime(condition.getAttributes().getItem(Jf.a(new byte[] {})).getValue()).toDate());
        }

        return recurrence;
    }

    /**
     * Parses one attribute as an integer and appends it to the by-month-day list; applyYearDay
     * does the same for the by-year-day list.
     */
    private void applyMonthDay() {
        rRule.getByMonthDays().add(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
    }

    private void applyYearDay() {
        rRule.getByYearDays().add(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
    }

    /**
     * Maps an ordinal keyword to a set position, 1 to 4 or -1, and pairs it with a weekday; a
     * keyword outside indexes 9 to 13 leaves pos at 0. For example, index 11 with weekday index 19
     * adds IntPoint(3, 3).
     */
    private void applyBySetPos() {
        int pos = 0;
        switch (keywordTable.indexOf(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())) {
            case 9:
                pos = 1;
                break;
            case 10:
                pos = 2;
                break;
            case 11:
                pos = 3;
                break;
            case 12:
                pos = 4;
                break;
            case 13:
                pos = -1;
                break;
        }
        rRule.getByDays().add(new IntPoint(pos, parseWeekday(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())));
    }

    /**
     * The four checks are independent, so more than one may apply. In order, matches add weekdays
     * 1 to 5, weekdays 6 and 0, set position 1 and set position -1; weekday numbers follow
     * parseWeekday, where 0 comes from index 23.
     */
    private void applyByMonth() {
        if (Jf.a(new byte[] {}).equals(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())) {
            rRule.getByDays().add(new IntPoint(0, 1));
            rRule.getByDays().add(new IntPoint(0, 2));
            rRule.getByDays().add(new IntPoint(0, 3));
            rRule.getByDays().add(new IntPoint(0, 4));
            rRule.getByDays().add(new IntPoint(0, 5));
        }
        if (Jf.a(new byte[] {}).equals(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())) {
            rRule.getByDays().add(new IntPoint(0, 6));
            rRule.getByDays().add(new IntPoint(0, 0));
        }
        if (Jf.a(new byte[] {}).equals(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())) {
            rRule.getBySetPositions().add(1);
        }
        if (Jf.a(new byte[] {}).equals(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue())) {
            rRule.getBySetPositions().add(-1);
        }
    }

    /**
     * Each frequency helper reads the interval from an attribute. The frequency codes used are 4,
     * 5, 6 and 7, and several kinds share 6 and differ only in which by-parts they add.
     */
    private void applyDailyFrequency() {
        rRule.setFrequency(4);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
    }

    private void applyWeeklyFrequency() {
        rRule.setFrequency(5);
        rRule.setWeekStart(0);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        // By-day entries for this rule come from the selected nodes' text, not from attributes.
        applyExceptions();
    }

    private void applyMonthlyFrequency() {
        rRule.setFrequency(6);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        applyYearDay();
    }

    private void applyYearlyFrequency() {
        rRule.setFrequency(6);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        applyBySetPos();
    }

    private void applyHourlyFrequency() {
        rRule.setFrequency(6);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        applyByMonth();
    }

    private void applyMinutelyFrequency() {
        rRule.setFrequency(7);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        applyMonthDay();
        applyYearDay();
    }

    private void applyMonthlyByDay() {
        rRule.setFrequency(6);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        // Intervals above 1 are scaled by 12, so 2 becomes 24; an interval of 1 or less is kept.
        if (rRule.getInterval() > 1) {
            rRule.setInterval(rRule.getInterval() * 12);
        }
        applyMonthDay();
        applyBySetPos();
    }

    private void applyWeekdayRule() {
        rRule.setFrequency(7);
        rRule.setInterval(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        applyMonthDay();
        applyByMonth();
    }

    /**
     * The end type comes from parseRangeType: type 2 also reads a count, type 1 also reads an
     * until date, and type 0 reads nothing further.
     */
    private void applyRangeEnd() {
        rRule.setEndType(parseRangeType(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        if (rRule.getEndType() == 2) {
            rRule.setCount(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.toInt(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()));
        }

        if (rRule.getEndType() == 1) {
            rRule.setUntil(parseDateTime(sourceRule.getAttributes().getItem(Jf.a(new byte[] {})).getValue()).toDate());
        }
    }

    /**
     * Each selected node's inner text is parsed as a weekday and added with position 0, so an
     * unknown day name throws.
     */
    private void applyExceptions() {
        for (com.belvovio.comparison.internal.encoding.html.Condition condition : (Iterable<com.belvovio.comparison.internal.encoding.html.Condition>) sourceRule.selectNodes(Jf.a(new byte[] {}))) {
            rRule.getByDays().add(new IntPoint(0, parseWeekday(condition.getInnerText())));
        }
    }

    /**
     * A null value is rejected. Only the first ten characters are parsed, with the invariant
     * culture, so anything after them is ignored.
     */
    static com.belvovio.comparison.internal.enumsupport.AddressList parseDateTime(String value) {
        Guard.checkNotNull(value, Jf.a(new byte[] {}));
        return com.belvovio.comparison.internal.enumsupport.AddressList.parse(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.substring(value, 0, 10), CultureInfo.getInvariantCulture());
    }

    /**
     * Index 14 gives 0, 15 gives 1 and 16 gives 2, the end types applyRangeEnd tests; anything
     * else throws with the raw value.
     */
    private static int parseRangeType(String value) {
        switch (keywordTable.indexOf(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.normalize(value))) {
            case 14:
                return 0;
            case 15:
                return 1;
            case 16:
                return 2;
            default:
                throw new FormattedException(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[] {}), new Object[] { value }));
        }
    }

    /**
     * Indexes 17 through 22 give 1 through 6 and index 23 gives 0; unknown names throw with the
     * raw value.
     */
    private static int parseWeekday(String value) {
        switch (keywordTable.indexOf(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.normalize(value))) {
            case 17:
                return 1;
            case 18:
                return 2;
            case 19:
                return 3;
            case 20:
                return 4;
            case 21:
                return 5;
            case 22:
                return 6;
            case 23:
                return 0;
            default:
                throw new FormattedException(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[] {}), new Object[] { value }));
        }
    }
}
