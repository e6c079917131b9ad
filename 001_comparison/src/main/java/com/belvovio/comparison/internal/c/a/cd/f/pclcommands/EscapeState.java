package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Checks for an 'E' after the prefix and continues with parameter parsing.
 */
public class EscapeState extends ParserState {
    private String prefix = "";

    /**
     * Initializes a new instance of the EscapeState class.
     *
     * @param context Parser context.
     */
    EscapeState(ParserContext context) {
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
        int readByte;
        TextBuilder text;

        if (getContext() == null)
            return;

        readByte = reader.readByte();
        // Only 'E' is accepted. Any other byte, including end of stream, ends parsing with the
        // final-page flag.
        if (readByte == (int) 'E') {
            text = new TextBuilder(prefix);
            text.appendChar((char)readByte);

            // Wrapping in DelegateState finishes pending image data before the parameters are
            // read.
            getContext().setState(new DelegateState(getContext(), new ParameterState(getContext(), text.toString())));
        } else {
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
