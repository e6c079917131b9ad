/*
 * Turns the input's token stream into composed items and pushes each finished item onto the pipe
 * given at construction. Tokens go to the rendering-settings context until a PclCommand token
 * starts a DocumentElement. From then on, every token goes to that element. The first token that
 * neither the element nor the context accepts ends the loop, as does the end token. handleError
 * rethrows errors or collects them, depending on the parser's options, and finish always flushes
 * the context on exit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas;

import com.belvovio.comparison.internal.vendor.engine.render.formats.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.render.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.vendor.engine.render.formats.exceptions.threading.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.engine.render.formats.parsing.DocumentStyles;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.vendor.engine.render.formats.measure.OdfParseException;

/**
 * The task that converts the S4Pcl stream to pipeline of composed elements
 */
public class ComposeTask extends AbstractPipeTask {

    private final OdfParseException<Page2> pipe;

    /**
     * Initializes a new instance of the ComposeTask class
     *
     * @param source DocumentStyles
     * @param inputPipe source pipe
     */
    public ComposeTask(final DocumentStyles source, final OdfParseException<Page2> inputPipe) {
        // The context gets this task as its parent and must be set before finish, which calls
        // getContext for every token.
        setContext(new RenderingSettings(this));
        setInput(source);
        pipe = inputPipe;
    }

    /**
     * Output pipe
     *
     * @return OdfParseException
     */
    final OdfParseException<Page2> getPipe() {
        return pipe;
    }

    /**
     * Execute task
     */
    @Override
    public void finish() {
        try {
            if (TypeUtils.isInstance(getInput(), PclParser.class)
                    && ((PclParser)getInput()).isHeaderFlag()) {
                // Returning inside the try still runs the finally block, so the context is flushed
                // even when nothing is read.
                return;
            }
            
            DocumentElement s4cElem = null;
            while (true) {
                Token token = getInput().getTokens().nextToken();
                if (!token.isEnd()) {
                    // Once an element exists, later tokens go to it whatever their type, because
                    // the null check keeps this branch taken.
                    if (TypeUtils.isInstance(token, PclCommand.class) || s4cElem != null) {
                        if (s4cElem == null) {
                            s4cElem = new DocumentElement(this);
                        }
                        
                        // A token the element rejects ends the whole loop, not just the current
                        // element.
                        if (s4cElem.accept(token)) {
                            // If sleepFor(0) raises ThreadInterruptedError between tokens, the
                            // catch below handles it and the context is still flushed.
                            ManagedThread.sleepFor(0);
                            continue;
                        }
                    } else if (getContext().processCommand(token)) {
                        ManagedThread.sleepFor(0);
                        continue;
                    }
                }

                // The last element is flushed, or the pending text loaded, before the loop ends.
                if (s4cElem != null) {
                    s4cElem.flush();
                } else {
                    getContext().loadTextElements(false);
                }

                break;
            }
        } catch (ThreadInterruptedError | AccessorAnnotation ex) {
            // stop quietly; the context is flushed below
        } finally {
            // This runs on every exit: normal end, header return, or a caught interruption. Any
            // other exception propagates after the flush.
            getContext().flush();
        }
    }

    @Override
    void handleError(final RuntimeException err) {
        // Errors are silently dropped when the input is not a PclParser.
        if (!TypeUtils.isInstance(getInput(), PclParser.class)) {
            return;
        }
        // The error is rethrown unless the parser's options are collecting errors. If they are, it
        // is added to the error list and processing goes on.
        if (!((PclParser)getInput()).getOptions().isCollecting()) {
            throw err;
        }
        ((PclParser)getInput()).getOptions().getErrors().addItem(err);        
    }

    @Override
    void processItem(final Page2 item) {
        try {
            // An interruption while adding is rethrown as ParseException2, with the original
            // exception kept as its cause.
            getPipe().add(item);
        } catch (ThreadInterruptedError ex) {
            throw new ParseException2("Exception catched: ", ex);
        }
    }
}
