package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.EndMarker;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Handles the command character after an Escape.
 */
class CommandLetterState extends ParserState {
    private int letter;

    /**
     * Initializes a new instance of the CommandLetterState class.
     *
     * @param context Parser context.
     * @param letter  Character read.
     */
    CommandLetterState(ParserContext context, int letter) {
        super(context);
        this.letter = letter;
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
        // Only 'E', '9' and '=' are accepted as command characters. Every other one ends parsing
        // with the final-page flag.
        if (this.letter == "E".charAt(0) || this.letter == "9".charAt(0) || this.letter == "=".charAt(0)) {
            Token token = getContext().rowReader.find(CharClassifier.charToString((char)this.letter));
            // The letter is accepted but has no token registered in the row reader.
            if (token == null) {
                getContext().setState(new EndState(getContext(), true));
            } else {
                // An EndMarker records the reset on the context before the token executes.
                if (TypeUtils.isType(token, EndMarker.class)) {
                    getContext().setResetReceived(true);
                }
                getContext().rowReader.execute(token, CharClassifier.charToString((char)this.letter), reader);
                // After the command runs, the following byte is read and dispatched.
                int readByte = reader.readByte();
                getContext().setState(new DispatchState(getContext(), readByte));
            }
        } else {
            getContext().setState(new EndState(getContext(), true));
        }
    }
}
