/*
 * Supplies the progress event handler that ProgressHolderImpl attaches to its tracker.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

import com.belvovio.comparison.internal.core.shared.platform.system.events.ProgressEventHandler;

public interface ProgressHandlerSource {
    ProgressEventHandler getHandler();
}
