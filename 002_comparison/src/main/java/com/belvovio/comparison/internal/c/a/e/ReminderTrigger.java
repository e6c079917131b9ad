/*
 * Holds a reminder trigger as either a relative duration with a before/after direction or an
 * absolute date-time, and converts to and from NativeReminderTrigger. The package-private
 * constructor takes the native duration when it has one and otherwise writes the native absolute
 * time into dateTime. toNative reverses this: it prefers the duration, falls back to a dateTime
 * other than DateTime.MinValue, and throws InvalidOperationException when neither is set.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.system.DateTime;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;

/**
 Class ReminderTrigger.
 
*/
public class ReminderTrigger {
    private ReminderDuration duration;
    /**
     * DateTime.MinValue here means no absolute time, and toNative compares against it to decide
     * whether an absolute trigger can be built.
     */
    private DateTime dateTime;
    // 0 places a relative trigger before the related time, any other value after it
    private int kind;

    /**
     Initializes a new instance of the ReminderTrigger class.
     
    */
    private ReminderTrigger() {
        dateTime = DateTime.MinValue.Clone();
        kind = 0;
    }

    /// <summary>
    /// Initializes a new instance of the ReminderTrigger class.
    /// </summary>
    /// <param name="nativeReminderTrigger">The nativeReminderTrigger.</param>
    ReminderTrigger(NativeReminderTrigger nativeReminderTrigger) {
        dateTime = DateTime.MinValue.Clone();
        kind = 0;
        ArgumentGuard.checkNotNull(nativeReminderTrigger, StringDecoder.a(new byte[] {}));
        if (nativeReminderTrigger.getDuration() != null) {
            duration = new ReminderDuration(nativeReminderTrigger.getDuration());
            // The native relation's direction is not read, so kind stays 0 and toNative writes
            // this trigger back with BEFORE.
            kind = 0;
        }
        else {
            nativeReminderTrigger.getAbsolute().getDateTime().CloneTo(dateTime);
        }
    }

    final NativeReminderTrigger toNative() {
        NativeReminderTrigger nativeReminderTrigger = new NativeReminderTrigger();

        if (duration != null) {
            nativeReminderTrigger.setDuration(duration.toDuration());
            if (kind == 0) {
                nativeReminderTrigger.getRelation().setDirection(ReminderDirection.BEFORE);
            }
            else {
                nativeReminderTrigger.getRelation().setDirection(ReminderDirection.AFTER);
            }
        }
        else if (DateTime.op_Inequality(dateTime, DateTime.MinValue)) {
            // The absolute time is passed on in universal time, and the empty trigger created
            // above is replaced by one built around it.
            NativeAbsoluteTrigger nativeAbsoluteTrigger = new NativeAbsoluteTrigger(dateTime.toUniversalTime().Clone(), true);
            nativeReminderTrigger = new NativeReminderTrigger(nativeAbsoluteTrigger);
        }
        else {
            // Reached when there is no duration and dateTime is still MinValue.
            throw new InvalidOperationException(StringDecoder.a(new byte[] {}));
        }
        return nativeReminderTrigger;
    }
}
