/*
 * Parses and formats dates with SimpleDateFormat, building a new formatter on each call so that no
 * instance is shared between threads. A start and end pair is rendered by formatting both dates
 * with one pattern and inserting them into a range template.
 */
package com.belvovio.comparison.internal.layout5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateFormatHelper {

    static Date parseDate(String pattern, String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(text);
    }

    /**
     * Both dates use XorStringTable.datePattern, and the results are passed, start first, as the
     * arguments to EmptyValues.format with XorStringTable.dateRangeFormat.
     */
    static String formatRange(Date start, Date end) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(XorStringTable.datePattern);
        return com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.format(
                XorStringTable.dateRangeFormat, new Object[] {
                                dateFormat.format(start), dateFormat.format(end) });
    }

}
