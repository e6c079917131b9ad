/*
 * Holds a progress total, the latest position and an advance count, and on each advance notifies
 * every registered handler through one composite handler, reporting whether notification
 * succeeded.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

import com.belvovio.comparison.internal.core.shared.platform.system.common.Debug;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.platform.system.events.ProgressEventHandler;

import java.util.List;

/**
 * Represents progress tracker class than can be used to process progress from various sources
 *
 */
public class ProgressTracker {
    ProgressTracker(int total)

    {
        this.total = total;
    }

    public static ProgressTracker create(int total) {
        return new ProgressTracker(total);
    }

    /**
     * Returns the total count of progress
     *
     * @return the total progress
     */

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int value) {
        total = value;
    }

    private int total;

    public ProgressEventHandler getCurrentHandler() {
        return currentHandler;
    }

    private ProgressEventHandler currentHandler;

    /**
     * Stores the given position, increments count, then notifies; returns true when there is no
     * handler or all handlers complete, and false when one throws a RuntimeException.
     */
    public boolean advance(int progress) {
        position = progress;
        count++;
        return notifyHandler();
    }

    private int position;

    private int count;

    /**
     * Null is ignored; otherwise the value becomes the current handler and is added to the set, so
     * repeated calls add handlers rather than replacing earlier ones.
     */
    public final void setHandler(ProgressEventHandler value) {
        if (value != null) {
            currentHandler = value;
            handlerSet.add(value);
        }
    }

    private boolean notifyHandler() {
        if (handler == null)
            return true;
        try {
            handler.invoke(this);
            return true;
        }
        catch (RuntimeException e) {
            // The failure is logged through Debug and reported as false; handlers after the
            // failing one in the composite are not invoked.
            Debug.writeLine(StringUtils.concat(new String[]{"FYI - Custom progress event handler caused exception ", e.getMessage()}));
            return false;
        }

    }

    private ProgressEventHandler handler;

    private static class CompositeHandler extends ProgressEventHandler {
        private final List<ProgressEventHandler> handlers;

        CompositeHandler(List<ProgressEventHandler> handlers) {
            this.handlers = handlers;
        }

        @Override
        public void invoke(ProgressTracker tracker) {
            // Handlers run in list order, and an exception stops the loop and propagates to
            // notifyHandler.
            for (ProgressEventHandler handler : this.handlers)
                handler.invoke(tracker);
        }
    }

    {
        // Every handler added to the set is invoked through a single composite handler.
        handlerSet = new com.belvovio.comparison.internal.core.shared.platform.runtime.HandlerList<ProgressEventHandler>() {
            {
                // The handler field has no initializer of its own, so this assignment, made while
                // the set is constructed, is not overwritten afterwards.
                handler = new CompositeHandler(items);
            }
        };
    }

    private final com.belvovio.comparison.internal.core.shared.platform.runtime.HandlerList<ProgressEventHandler> handlerSet;
}
