package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Handles a non-terminal delegate state and will pass parsing onward to next state,
 * processing pending image commands first.
 */
class DelegateState extends ParserState {
    private final ParserState next;

    /**
     * Initializes a new instance of the DelegateState class.
     *
     * @param context Parser context.
     * @param next    Next state.
     */
    DelegateState(ParserContext context, ParserState next) {
        super(context);

        this.next = next;
    }

    /**
     * Gets a value indicating whether the state is terminal.
     *
     * @return True if parsing should terminate.
     */
    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * Parses input.
     *
     * @param reader Stream being read.
     */
    @Override
    public void parse(ByteReader reader) {
        // processByte(-1, reader) runs only when the image reader is not complete. Moving to next
        // needs either completeness or a successful flush.
        if (getContext().imageReader.isComplete() || getContext().imageReader.processByte(-1, reader)) {
            getContext().setState(next);
        } else {
            // A failed flush ends parsing with the final-page flag, and next never runs.
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
