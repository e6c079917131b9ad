/*
 * Multicast delegate that holds task handlers; TaskDispatcher walks its invocation list to call
 * each handler in turn.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.shaded.lib.imaging.engine.platform.FileNameHelper;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;
import com.belvovio.comparison.internal.shaded.lib.imaging.runtime.MulticastDelegate;

class HandlerList extends MulticastDelegate<FileNameHelper<ProcessingTask>> {
}
