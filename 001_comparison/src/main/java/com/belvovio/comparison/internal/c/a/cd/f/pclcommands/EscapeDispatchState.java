package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Reads the next byte and dispatches to the state that handles it.
 */
public class EscapeDispatchState extends ParserState {
    /**
     * Initializes a new instance of the EscapeDispatchState class.
     *
     * @param context Parser context.
     */
    public EscapeDispatchState(ParserContext context) {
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
        // Order of cases does not matter, since each value is distinct. Any value not listed,
        // including -1, goes to DispatchState.
        switch (readByte) {
            case 0:
                // Starts skipping a run of 0x00 and 0xFF bytes.
                getContext().setState(new ZeroSkipState(getContext()));
                break;

            case 3:
                // This byte is not interpreted here. PjlPaperState queues its commands and then
                // dispatches it as the next byte.
                int size = reader.readByte();
                getContext().setState(new PjlPaperState(getContext(), size));
                break;

            case 7:
                getContext().setState(new BellState(getContext()));
                break;

            case 13:
                getContext().setState(new CarriageReturnState(getContext()));
                break;

            case 239:
                // 0xEF is already consumed, and UtfBomState checks the two bytes after it.
                getContext().setState(new UtfBomState(getContext()));
                break;

            default:
                getContext().setState(new DispatchState(getContext(), readByte));
                break;
        }
    }
}
