/*
 * Converts Duration2 components into a Flag of days, hours, minutes and seconds plus a separate
 * sign, and converts them back to Duration2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Flag;

/**
 * Represents a signed duration value.
 * <p/>
 */
public class SignedDuration {
    private Flag duration = new Flag();
    private boolean negative;

    SignedDuration(Duration2 components) {
        Preconditions.requireNotNull(components, StringDecoder.decode(new byte[] {}));
        // Nonzero weeks win: they become days at weeks × 7, and the day, hour, minute and second
        // fields are dropped; for example, 2 weeks gives 14 days and zero for the rest.
        if (components.getWeeks() != 0) {
            this.duration = new Flag(components.getWeeks() * 7, 0, 0, 0);
        } else {
            this.duration = new Flag(components.getDays(), components.getHours(), components.getMinutes(),
                    components.getSeconds());
        }

        this.negative = components.isNegative();
    }

    final Duration2 toTimeComponents() {
        // The sign is reapplied to each component separately; for example, a negative value of 1
        // day 2 hours gives (-1, -2, 0, 0).
        int days = !this.negative ? this.duration.getDays() : -this.duration.getDays();
        int hours = !this.negative ? this.duration.getHours() : -this.duration.getHours();
        int minutes = !this.negative ? this.duration.getMinutes() : -this.duration.getMinutes();
        int secs = !this.negative ? this.duration.getSeconds() : -this.duration.getSeconds();
        return new Duration2(days, hours, minutes, secs);
    }

}
