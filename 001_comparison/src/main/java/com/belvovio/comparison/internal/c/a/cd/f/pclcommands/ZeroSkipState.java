package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * A zero that should not really be there.
 */
class ZeroSkipState extends ParserState {
    /**
     * Initializes a new instance of the ZeroSkipState class.
     *
     * @param context Parser context.
     */
    ZeroSkipState(ParserContext context) {
        super(context);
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
        int readByte = reader.readByte();
        // Runs of 0x00 and 0xFF are consumed one state per byte. The first other byte, including
        // -1, is dispatched.
        if (readByte == 0 || readByte == 255) {
            getContext().setState(new ZeroSkipState(getContext()));
        } else {
            getContext().setState(new DispatchState(getContext(), readByte));
        }
    }
}
