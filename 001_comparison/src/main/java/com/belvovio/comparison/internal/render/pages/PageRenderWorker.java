/*
 * Runs page rendering as a pipeline element. finish lets a caller in through tryStart, then
 * dequeues (page number, page) pairs from pageInput and renders each with the inherited renderPage
 * until a key of -1 or a null page arrives. A RuntimeException is handed to resultSink.fail.
 * resultSink is closed whenever a caller got past tryStart. activeCount is only ever incremented,
 * so after one caller enters, later finish calls only log and return.
 */
package com.belvovio.comparison.internal.render.pages;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.pipeline2.ElementRunner;
import com.belvovio.comparison.internal.pipeline2.InputTrayBase;
import com.belvovio.comparison.internal.pipeline2.Pipe;
import com.belvovio.comparison.internal.pipeline2.TraceLog;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

public class PageRenderWorker extends PageRenderer implements ElementRunner<Page2> {
    
    private InputTrayBase<Page2> pageInput;
    private Pipe<Page2> resultSink;
    private volatile int activeCount;
    private Object lock;

    /**
     * Fixed at 1, so tryStart admits one caller.
     */
    public final int workerLimit() {
        return 1;
    }
    
    @Override
    public void finish() {
        if (tryStart()) {
            try {
                TraceLog.log("started", this);
                KeyValuePair2<Integer, Page2> pair = new KeyValuePair2<>();
                // copyTo fills the one reused pair, so the loop condition reads each newly
                // dequeued entry.
                this.pageInput.dequeue().copyTo(pair);
                while (pair.getKey() != -1 && pair.getValue() != null) {
                    renderPage(pair.getValue(), pair.getKey());
                    TraceLog.log(StringUtils.format("rendered page {0}", new Object[]{pair.getKey()}), this);
                    this.pageInput.dequeue().copyTo(pair);
                }
            } catch (RuntimeException ex) {
                this.resultSink.fail(ex);
                return;
            } finally {
                // Runs after fail as well, so consumers always see the sink closed.
                this.resultSink.close();
                TraceLog.log("terminated", this);
            }
            return;
        }
        // A caller refused by tryStart logs and leaves resultSink untouched.
        TraceLog.log("terminated", this);
    }

    /**
     * Returns true only after raising activeCount under the lock, which claims one of the
     * workerLimit slots.
     */
    private boolean tryStart() {
        // This is a check on the volatile count without the lock. It is repeated under the lock
        // because another thread may have incremented the count in between. Entry is allowed while
        // activeCount is below workerLimit().
        if (this.activeCount >= workerLimit()) {
            return false;
        }

        while (true) {
            try {
                synchronized(lock) {
                    if (this.activeCount >= workerLimit()) {
                        return false;
                    }
                    this.activeCount++;
                }
                return true;
            } catch (ThreadInterruptedError e) {
                // retry after an interruption
            }
        }
    }
}
