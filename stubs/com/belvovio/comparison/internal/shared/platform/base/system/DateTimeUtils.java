// Stand-in for the engine runtime's date-time helpers (internal.shared.platform.base.system.DateTimeUtils),
// which stand nowhere in the tree: the current local time, and its conversion to a java.util.Date.
package com.belvovio.comparison.internal.shared.platform.base.system;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static LocalDateTime now() {
        return LocalDateTime.now();
    }

    public static Date toDate(LocalDateTime dateTime) {
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
