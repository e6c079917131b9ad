package com.belvovio.comparison.internal.ext.lib.imaging.time;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

//Hook or seam to allow us to override the system time, e.g. for testing.

//For most operations you should call TimeSources.currentTime() to get the current time.

public interface TimeProvider {
    
    /**
     * Implementations decide whether successive calls return advancing values.
     */
    DateTime getTime();
}
