package com.belvovio.comparison.internal.ext.lib.imaging.time;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

//Implements a clock that, in Incrementing mode, gets one second further each time it's queried,
//for testing methods that need to know the time.
public class IncrementingTimeProvider implements TimeProvider {
    
    private DateTime timer;

    private TimeMode mode;

    @Override
    public final DateTime getTime() {
        // Copied before advancing, so the caller gets the pre-increment time, e.g. 10:00:00, while
        // timer moves to 10:00:01.
        DateTime value = timer.copy();
        if (mode == TimeMode.Incrementing) {
            timer.addSeconds(1.0).copyTo(timer);
        }
        return value;
    }
}
