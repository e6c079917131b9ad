/*
 * Lets a caller hand an EventHandler and its argument array to an implementer, which runs it.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.EventHandler;

public interface ISynchronizeInvoke {
    void beginInvoke(EventHandler method, Object[] args);
}
