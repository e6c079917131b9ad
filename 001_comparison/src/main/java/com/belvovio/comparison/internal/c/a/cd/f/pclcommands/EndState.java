package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * End parsing with acknowledgement or no acknowledgement of remaining buffered commands.
 */
public class EndState extends ParserState {
    /**
     * True when the parse should treat the current page as final. False is used when a sequence is
     * merely cut off.
     */
    private boolean end;

    /**
     * Initializes a new instance of the EndState class.
     *
     * @param context Parser context.
     * @param end     True if final page.
     */
    EndState(ParserContext context, boolean end) {
        super(context);
        this.setEnd(end);
    }

    /**
     * Gets if this is the last page.
     *
     */
    public final boolean getEnd() {
        return end;
    }

    /**
     * Sets if this is the last page.
     *
     */
    private void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Gets a value indicating whether the state is terminal.
     *
     * @return True if parsing should terminate.
     */
    @Override
    public boolean isTerminal() {
        // The only state returning true here. Its parse reads nothing, so entering it consumes no
        // further input.
        return true;
    }

    /**
     * Parses input.
     *
     * @param reader Stream being read.
     */
    @Override
    public void parse(ByteReader reader) {
    }
}
