/*
 * A non-blocking run that absorbs later runs into itself. append copies every node of a following
 * non-blocking run, separated by a LineMarker, until close is called. Nothing can be prepended.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.collections.RenderNode;

import java.util.Iterator;

public class ListRun extends RunBase {
    private boolean closed;

    public ListRun() {
        super();
        closed = false;
    }

    public ListRun(com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode> items) {
        super(items);
        closed = false;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean canAppend(RunBase mark) {
        return !mark.isBlocking() && !closed;
    }

    @Override
    public boolean canPrepend(RunBase mark) {
        return false;
    }

    @Override
    public boolean append(RunBase nextRun, boolean leftBreak, LineMarker markItem) {
        // Once closed, or when the next run is blocking, nothing is added and false is returned.
        if (!canAppend(nextRun))
            return false;

        // insert marker
        if (leftBreak) {
            markItem.setBreakType(LineMeasure.FORCED_BREAK);
            this.addItem(markItem);
        } else {
            // Without a left break, a marker with break type 0 is added only when the current tail
            // does not already end with a break, so breaks are not doubled.
            if (!getTail().endsWithBreak()) {
                markItem.setBreakType(0);
                this.addItem(markItem);
            }
        }

        Iterator iterator = nextRun.iterator();
        while (iterator.hasNext()) {
            this.addItem((RenderNode) iterator.next());
        }

        return true;
    }

    @Override
    public RunBase close() {
        this.closed = true;
        return this;
    }
}
