/*
 * Callback that receives an event handler and its arguments; onExited uses it to raise the exit
 * event.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.ported.net.system.runtime.EventHandler;

public interface ExitedCallback {


    void invoke(EventHandler thread, java.lang.Object[] args);

}
