package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Used for PCL and PJL parsing.
 */
public abstract class ParserState {
    /**
     * Shared by every state of one parse. A state hands over control by calling setState on it,
     * not by returning the next state.
     */
    private ParserContext context;

    /**
     * Initializes a new instance of the ParserState class.
     *
     * @param context Context for parsing.
     */
    protected ParserState(ParserContext context) {
        // setContext is final, so subclasses cannot intercept this call before their own fields
        // are assigned.
        setContext(context);
    }

    /**
     * Gets a value indicating whether the state is terminal.
     *
     * @return True if parsing should terminate.
     */
    public abstract boolean isTerminal();

    /**
     * Gets the parser context.
     *
     */
    protected final ParserContext getContext() {
        return this.context;
    }

    /**
     * Sets the parser context.
     *
     */
    protected final void setContext(ParserContext context) {
        this.context = context;
    }

    /**
     * Parses input.
     *
     * @param reader Stream being read.
     */
    public abstract void parse(ByteReader reader);
}
