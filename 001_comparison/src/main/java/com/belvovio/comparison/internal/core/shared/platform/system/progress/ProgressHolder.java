/*
 * Exposes a progress tracker; ProgressHelper treats a null tracker as absent.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

public interface ProgressHolder {
    ProgressTracker getTracker();
}
