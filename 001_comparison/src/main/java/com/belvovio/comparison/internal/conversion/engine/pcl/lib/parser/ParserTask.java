/*
 * Task type whose runner processor is what ParserTaskAction finishes; getCallbacks returns this
 * task's own private callbacks field.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.ProcessorBase;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.units.OdfParseException;

public class ParserTask extends DocumentStyles {
    /**
     * Read by ParserTaskAction on each call, so it must be set before that action runs.
     */
    protected ProcessorBase runner;

    private OdfParseException<Token> pageCallbacks;

    @Override
    public OdfParseException<Token> getCallbacks() {
        return pageCallbacks;
    }

    public static class TaskOptions {

    }
}
