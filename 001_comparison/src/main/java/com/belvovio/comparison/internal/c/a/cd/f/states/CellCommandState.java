/*
 * Parser state that passes its stored index and the reader to the context's cell reader, then
 * reads one more byte and starts a new DispatchState with it, so this state never ends parsing
 * itself.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents a cell command state handler.
 */
class CellCommandState extends ParserState {

    private int index;

    CellCommandState(ParserContext context, int escapeIndex) {
        super(context);
        this.index = escapeIndex;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        // Parse cell command.
        this.getContext().cellReader.handle(this.index, reader);

        // Transition to the main dispatch state.
        int b = reader.readByte();
        // The byte read after the cell command, which is -1 at end of stream, becomes
        // DispatchState's starting byte.
        this.getContext().transitionTo(new DispatchState(this.getContext(), b));
    }
}
