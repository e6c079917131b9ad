/*
 * Holder that owns one tracker, created with a given total and given the handler supplied by a
 * handler source.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

import com.belvovio.comparison.internal.core.shared.platform.system.annotations.PropertyGetter;

public class ProgressHolderImpl implements ProgressHolder {
    @Override
    @PropertyGetter
    public final ProgressTracker getTracker() {
        return tracker;
    }

    private final ProgressTracker tracker;

    private ProgressHolderImpl(int total, ProgressHandlerSource handlerSource) {
        tracker = ProgressTracker.create(total);
        tracker.setHandler(handlerSource.getHandler());
    }

    public static ProgressHolderImpl create(int total, ProgressHandlerSource handlerSource) {
        // Returns null instead of a holder when there is no source; a null handler from the source
        // is ignored by setHandler.
        if (handlerSource == null) return null;
        return new ProgressHolderImpl(total, handlerSource);
    }
}
