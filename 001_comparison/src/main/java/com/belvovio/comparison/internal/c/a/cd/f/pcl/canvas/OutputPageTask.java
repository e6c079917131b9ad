/*
 * Renders pages through its own token loop, which replaces the inherited finish. Each token goes
 * straight to the context. The loop stops on the end token, a stopped or faulted output pipe, or a
 * token the context does not handle. Composed pages come back through processItem and are added to
 * outPipe under a new sequence key. A lock-guarded counter limits concurrent finish runs to
 * getMaxThreads. A RuntimeException from the loop is handed to the pipe with fail, and the context
 * is then flushed and the pipe closed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.vendor.engine.render.formats.measure.OdfParseException;
import com.belvovio.comparison.internal.vendor.engine.render.formats.parsing.DocumentStyles;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.pipeline2.Pipe;
import com.belvovio.comparison.internal.pipeline2.PipeRunner;
import com.belvovio.comparison.internal.pipeline2.SequenceKey;
import com.belvovio.comparison.internal.pipeline2.TraceLog;

/**
 * The task renders the pages
 */
public class OutputPageTask extends ComposeTask implements PipeRunner<Page2> {

    private Pipe<Page2> outPipe;
    /**
     * Volatile so that tryStart can read it without the lock; every change to it happens under
     * lock.
     */
    private volatile int threadCount;
    private final Object lock = new Object();

    /**
     * Initializes a new instance of the OutputPageTask class
     *
     * @param source DocumentStyles
     * @param inputPipe source pipe
     * @param outputPipe output pipe
     */
    public OutputPageTask(final DocumentStyles source, final OdfParseException<Page2> inputPipe, final Pipe<Page2> outputPipe) {
        super(source, inputPipe);
        outPipe = outputPipe;
    }
    
    /**
     * Indicates the maximum allowed degree of parallelism for a task
     *
     * @return MaxThreads
     */
    public final int getMaxThreads() {
        // With a limit of 1, a second concurrent finish on the same instance returns at once.
        return 1;
    }

    /**
     * Processes the task
     */
    @Override
    public void finish() {
        // This check runs before tryStart, so a missing pipe does not take a slot.
        if (outPipe == null) {
            throw new ArgumentException2("Pipe not specified.");
        }
        
        if (!tryStart()) {
            TraceLog.log("terminated", this);
            return;
        }

        try {
            TraceLog.log("started", this);
            Token token = null;
            
            while (true) {
                token = getInput().getTokens().nextToken();
                // Checks short-circuit in order: processCommand is called only when the token is
                // not the end token and the pipe is not stopped. A fault is noticed only after a
                // token has been processed.
                if (token.isEnd() || outPipe.isStopped()
                        || !getContext().processCommand(token) || outPipe.isFaulted()) {
                    break;
                }
            }
        } catch (RuntimeException err) {
            // The failure goes to the pipe instead of propagating, so the flush, close and slot
            // release below still run.
            outPipe.fail(err);
        }

        getContext().flush();
        outPipe.close();
        // Releases the slot taken in tryStart.
        synchronized (lock) {
            threadCount--;
        }
        TraceLog.log("terminated", this);
    }

    private boolean tryStart() {
        // Quick check without the lock; it is repeated inside the lock because another thread may
        // take the slot in between.
        if (threadCount >= getMaxThreads()) {
            return false;
        }
        // A ThreadInterruptedError inside the block is swallowed and the attempt repeats until the
        // slot is taken or found full.
        while (true) {
            try {
                synchronized (lock) {
                    if (threadCount >= getMaxThreads()) {
                        return false;
                    }
                    threadCount++;
                    break;
                }
            } catch (ThreadInterruptedError ex) {
            }
        }
        return true;
    }

    @Override
    void processItem(final Page2 item) {
        // Locked items are skipped and never reach the output pipe.
        if (item.isLocked()) {
            return;
        }

        // The key is taken from outPipe.nextKey; its index is formatted into the trace message
        // passed with the item.
        SequenceKey key = outPipe.nextKey().copy();
        outPipe.add(key.copy(),
                item, 
                StringUtils.concat(new String[] {"APS page with key ", NumberParser.toText(key.getIndex()), " in composed and put into the output pipe"}),
                this);
    }
}
