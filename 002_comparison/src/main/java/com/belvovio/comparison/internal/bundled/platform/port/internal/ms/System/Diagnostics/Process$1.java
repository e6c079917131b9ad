/*
 * Adapts a wait-or-timer callback to Process.onWaitCompleted, passing the wait state and timeout
 * flag through unchanged.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Threading.WaitOrTimerCallback;

class Process$1 extends WaitOrTimerCallback {
    @Override
    public void invoke(Object state, boolean timedOut) {
        Process.onWaitCompleted(state, timedOut);
    }
}
