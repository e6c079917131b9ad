/*
 * Runs an action once per index of a range on pool threads and blocks the caller until every
 * queued call has signalled its own completion event. runRange forwards with a step of 1;
 * runRangeStep queues all items first and only then waits, so the items can run concurrently.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.threading.ByteConverter;
import com.belvovio.comparison.internal.threading.MarkerE;
import com.belvovio.comparison.internal.threading.ThreadPool;

import java.util.Iterator;

public class ParallelFilterExecutor implements FilterExecutor {
    @Override
    public void runRange(int start, int end, ButtonRecordData<Integer> action) {
        runRangeStep(start, end, 1, action);
    }

    public void runRangeStep(int start, int end, int step, final ButtonRecordData<Integer> action) {
        ElementList<ByteConverter> waitHandles = new ElementList<>();
        // For start 0, end 5 and step 2 this queues indices 0, 2 and 4; with start at or beyond
        // end nothing is queued and the wait loop has nothing to wait on.
        for (int i = start; i < end; i += step) {
            // A fresh event per index, held in a one-element array so the anonymous work item can
            // signal it.
            final ByteConverter[] doneEvent = {new ByteConverter(false)};
            ThreadPool.queueWorkItem(new MarkerE() {
                @Override
                public void invoke(Object state) {
                    action.invoke(TypeUtils.unbox(state, int.class));
                    doneEvent[0].set();
                }
            }, Integer.valueOf(i));
            waitHandles.addItem(doneEvent[0]);
        }
        // Waits on the events in queue order; the call returns only after all of them are set.
        Iterator<ByteConverter> iterator = waitHandles.iterator();
        try {
            while (iterator.hasNext()) {
                ByteConverter event = iterator.next();
                event.waitOne();
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
