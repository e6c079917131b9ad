/*
 * Feeds each input token to a PclCanvas context until the context declines one or the end token
 * arrives, then flushes the context. Errors passed to handleError are ignored. The constructor
 * sets only the context, so the input must be set before finish.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.exceptions.threading.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

/**
 * The task that converts the STM file to sequence of elements
 */
public class SimpleTask extends ProcessorBase {

    /**
     * Initializes a new instance of the SimpleTask class
     *
     */
    SimpleTask() {
        setContext(new PclCanvas(this));
    }

    /**
     * Processes the task
     */
    @Override
    public void finish() {
        try {
            // The first token is passed to processCommand before any end check, even if it is the
            // end token.
            Token token = getInput().getTokens().nextToken();
            while (true) {
                if (!getContext().processCommand(token)) {
                    break;
                }
                
                token = getInput().getTokens().nextToken();
                if (token.isEnd()) {
                    break;
                }
            }
        } catch (ThreadInterruptedError | AccessorAnnotation ex) {
        } finally {
            // The flush also runs after a swallowed interruption.
            getContext().flush();
        }
    }

    /**
     * Errors are discarded without being collected or rethrown.
     */
    @Override
    void handleError(final RuntimeException err) {
    }
}
