/*
 * Returns the current system time from DateTime.getNow on every call, keeping no state.
 */
package com.belvovio.comparison.internal.ext.lib.imaging.time;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

public class StaticTimeProvider implements TimeProvider {

    @Override
    public final DateTime getTime() {
        // get the current time
        return DateTime.getNow();

    }
    
}
