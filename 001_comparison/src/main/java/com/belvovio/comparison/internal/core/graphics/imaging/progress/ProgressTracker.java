/*
 * Keeps a position, a total and the stage that last moved the position, and reports changes to the
 * registered handlers through one HandlerChain that calls them in order. update notifies only when
 * the position or the stage differs from the stored ones. advance always steps the position by one
 * and notifies. Both return false if a handler threw.
 */
package com.belvovio.comparison.internal.core.graphics.imaging.progress;

import com.belvovio.comparison.internal.imaging2.ProgressEventHandler;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.events.HandlerList;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.DebugLog;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.StringFormatter;

import java.util.List;

/**
 * Tracks a position towards a total and notifies the registered progress handlers.
 */
public class ProgressTracker {

    private int position;
    private ProgressStage source;
    private int total;
    private final HandlerList<ProgressEventHandler> handlers = new HandlerList<>();
    private final ProgressEventHandler chain = new HandlerChain(handlers.asList());
    /**
     * Most recently added handler, as returned by getHandler; earlier handlers stay in the list.
     */
    private ProgressEventHandler handler;

    ProgressTracker(int total) {
        this.total = total;
    }

    /**
     * Static factory method to create a progress tracker
     *
     * @param maximum the total to track
     * @return the new tracker
     */
    public static ProgressTracker create(int maximum) {
        return new ProgressTracker(maximum);
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public ProgressEventHandler getHandler() {
        return this.handler;
    }

    public boolean update(ProgressStage stage, int newPosition) {
        // For example, update(s, 5) after update(s, 5) returns false without notifying, while a
        // new stage at the same position does notify.
        if (position != newPosition || stage != source) {
            position = newPosition;
            source = stage;
            return notifyHandlers();
        } else {
            return false;
        }
    }

    public boolean advance(ProgressStage stage) {
        this.position = position + 1;
        this.source = stage;
        return notifyHandlers();
    }

    public final void addHandler(ProgressEventHandler handler) {
        // Null handlers are ignored and leave getHandler unchanged.
        if (handler != null) {
            this.handler = handler;
            handlers.add(handler);
        }
    }


    private boolean notifyHandlers() {
        try {
            // A RuntimeException from one handler stops the handlers after it for this
            // notification; it is logged and reported as false.
            chain.invoke(this);
            return true;
        } catch (RuntimeException rex) {
            DebugLog.write(
                    StringFormatter
                            .concat(new String[]{
                                    "FYI - Custom progress event handler caused exception ",
                                    rex.getMessage()}));
            return false;
        }

    }

    private static class HandlerChain extends ProgressEventHandler {

        private final List<ProgressEventHandler> handlerList;

        HandlerChain(List<ProgressEventHandler> handlers) {
            this.handlerList = handlers;
        }

        @Override
        public void invoke(ProgressTracker tracker) {
            // Each handler receives this tracker, so it can read the position and total.
            for (ProgressEventHandler handler : this.handlerList) {
                handler.invoke(tracker);
            }
        }
    }
}
