package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;

import java.util.logging.Logger;

/// <summary>
/// Abstract base class for graphics devices which write to a stream.
/// </summary>

public abstract class AbstractStreamDevice extends StreamDevice {
    /**
     * Declares no save method of its own. Subclasses must still implement StreamDevice.save(Page2,
     * Stream).
     */
    private static final Logger logger12 = Log.getLogger(AbstractStreamDevice.class.getName());
}
