package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Collects a quoted text line command, handling potential non-termination.
 */
class QuotedStringState extends ParserState {
    /**
     * Text before the opening quote, passed on unchanged to TextLineState.
     */
    private String prefix;
    private String initialText;

    /**
     * Initializes a new instance of the QuotedStringState class.
     *
     * @param context     Parser context.
     * @param prefix      Prefix before start quote.
     * @param initialText Text of command to date including start quote.
     */
    QuotedStringState(ParserContext context, String prefix, String initialText) {
        super(context);
        this.prefix = prefix;
        this.initialText = initialText;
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
        TextBuilder text = new TextBuilder();
        TextBuilder quoted = new TextBuilder(initialText);
        // Reads up to the closing double quote (34). The quote is kept, so quoted holds both
        // quotes.
        int readByte = reader.readByte();
        boolean found = false;
        while (readByte != -1) {
            quoted.appendChar((char) readByte);
            if (readByte == 34) {
                found = true;
                break;
            } else if (readByte == 13 || readByte == 10) {
                getContext().setState(new EndState(getContext(), true));
                return;
            }
            text.appendChar((char) readByte);
            readByte = reader.readByte();
        }
        if (found) {
            // TextLineState reads the rest of the line after the closing quote.
            getContext().setState(new TextLineState(getContext(), prefix, quoted.toString()));
        } else {
            // The stream ended before the closing quote.
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
