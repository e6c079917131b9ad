/*
 * Builds a date-stamped header line from a format context and stores it in the context's cache
 * under this provider. A later call with the same context gets the stored text back without
 * rebuilding it. The text is the header prefix, a day label, day and month, the time with
 * milliseconds, an optional quoted sender and reply-to, and then the suffix.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.common.core.mail.system.builders.ParamBuilder;

public final class DateHeader extends DefaultProvider2 {
    @Override
    public String format(FormatContext context) {
        // The cache is keyed by this provider alone, so a repeat call returns the first text even
        // if the context's date or sender has changed since.
        if (context.cache.containsKey(this)) {
            return context.cache.get_Item(this);
        }

        ParamBuilder result = new ParamBuilder(128);
        result.append(this.getHeader());

        int dayOfWeek = context.getDateTime().getDayOfWeek();
        // A day number past the end of the day-name table falls back to its decimal digits; for
        // example, with a seven-name table day 9 is written as "9-".
        if(dayOfWeek < this.dayNames().length) {
            result.append(this.dayNames()[dayOfWeek]).appendChar('-');
        }
        else {
            result.append(IntFormatter.formatInt(dayOfWeek)).appendChar('-');
        }

        // Each field indexes a padded-digit table directly, so a value outside a table's range
        // throws ArrayIndexOutOfBoundsException; no separator follows the milliseconds.
        result.append(this.twoDigits()[context.getDateTime().getDay()]).appendChar('-');
        result.append(this.twoDigits()[context.getDateTime().getMonth()]).appendChar(' ');
        result.append(this.twoDigits()[context.getDateTime().getHours()]).appendChar(':');
        result.append(this.twoDigits()[context.getDateTime().getMinutes()]).appendChar(':');
        result.append(this.twoDigits()[context.getDateTime().getSeconds()]).appendChar('.');
        result.append(this.threeDigits()[context.getDateTime().getMillis()]);

        // Sender and reply-to are each wrapped in the quote string and appended only when
        // non-null, with nothing between them.
        if (context.getSender() != null) {
            result.append(this.quote).append(context.getSender()).append(this.quote);
        }

        if (context.getReplyTo() != null) {
            result.append(this.quote).append(context.getReplyTo().toString()).append(this.quote);
        }

        result.append(this.getSuffix());
        String text = result.toString();
        // The text is cached before it is returned, so the early-return path above serves it next
        // time.
        context.cache.addItem(this, text);
        return text;
    }
}
