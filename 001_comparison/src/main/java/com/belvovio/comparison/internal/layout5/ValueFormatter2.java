/*
 * Formats a date-time as the integer text of one calendar part, chosen by the formatter's style
 * and option, using the current locale's calendar.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.Defaults;
import com.belvovio.comparison.internal.layout5.common.locale.Locales;

class ValueFormatter2 extends AbstractFormatter {
    @Override
    String format(Defaults.DateTime value) {
        return Defaults.IntFormatter.format(Locales.getCurrent().getCalendar().getPart(value.toDate(), getStyle(), getOption()));
    }
}
