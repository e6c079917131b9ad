package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents a state handler that skips to a colon.
 */
class SkipToColonState extends ParserState {

    SkipToColonState(ParserContext context) {
        super(context);
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * Consumes bytes through the first colon. The colon is dropped and the byte after it starts
     * dispatch.
     */
    @Override
    public void parse(ByteReader reader) {
        int b = reader.readByte();
        boolean finished = false;

        /**
         * Read the stream, one byte at a time, looking for a colon.
         */
        while (b != -1){
            if (b == ':'){
                finished = true;
                break;
            }
            b = reader.readByte();
        }

        if (finished) {
            // Transition to the main escape dispatch state.
            b = reader.readByte();
            this.getContext().transitionTo(new DispatchState(this.getContext(), b));
        } else {
            // No colon found, end parsing.
            this.getContext().transitionTo(new EndState(this.getContext(), true));
        }
    }
}
