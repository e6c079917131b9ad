package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Handles the character following an Escape.
 */
class NumericState extends ParserState {
    /**
     * Initializes a new instance of the NumericState class.
     *
     * @param context Parser context.
     */
    NumericState(ParserContext context) {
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
        // Bytes 48..126 (digits, letters and the punctuation among them) are command characters.
        if (readByte > 47 && readByte < 127) {
            // Command
            getContext().setState(new CommandLetterState(getContext(), readByte));
        } else if (readByte > 32 && readByte < 48) {
            if (readByte == 46) {
                // Decimal
                getContext().setState(new DecimalPointState(getContext()));
            } else {
                // Some character
                getContext().setState(new CharClassState(getContext(), readByte));
            }
        } else if (readByte == -1) {
            getContext().setState(new EndState(getContext(), false));
        } else {
            // Do not know what attached to numeric, terminate
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
