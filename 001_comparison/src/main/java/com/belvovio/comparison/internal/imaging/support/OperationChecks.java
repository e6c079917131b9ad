/*
 * Throws InterruptedException when a given abort signal reports that it has been aborted, so
 * long-running imaging loops can poll for cancellation between steps.
 */
package com.belvovio.comparison.internal.imaging.support;

import com.belvovio.comparison.internal.core.lib.imaging.exceptions.InterruptedException;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.AbortSignal;

public final class OperationChecks {
    private OperationChecks() {
    }

    public static void throwIfAborted(final AbortSignal signal) {
        // A null signal means the caller cannot be cancelled, so the check passes silently.
        if (signal != null && signal.isAborted()) {
            throw new InterruptedException("The operation has been interrupted.");
        }
    }

    public static void throwIfAborted(final AbortSignal signal, final String errorMessage) {
        if (signal != null && signal.isAborted()) {
            throw new InterruptedException(errorMessage);
        }
    }
}
