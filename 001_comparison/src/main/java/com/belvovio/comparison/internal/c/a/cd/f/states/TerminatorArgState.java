/*
 * Parser state that reads a label terminator's arguments up to and including a semicolon, has the
 * row reader's parser process them, and then makes that terminator the context's current one
 * before starting a new DispatchState with the next byte. End of stream first ends parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.drawing.commands.LabelTerminator;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents terminator argument state handler.
 */
class TerminatorArgState extends ParserState {

    private LabelTerminator terminator;

    TerminatorArgState(ParserContext context, LabelTerminator terminator) {
        super(context);
        this.terminator = terminator;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        // Starts empty rather than from the token's text, unlike the label and message states.
        TextBuilder sb = new TextBuilder();

        // Read one byte at a time until the terminator argument has been found.
        int b = reader.readByte();
        boolean finished = false;
        while (b != -1) {
            sb.append((char) b);
            if (b == ';') {
                finished = true;
                break;
            }
            b = reader.readByte();
        }

        // Process the arguments.
        if (!finished) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        if (terminator == null) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        this.getContext().rowReader.getParser().processCommand(terminator, sb.toString(), reader);
        // Stored only after processing, so later LabelArgState runs stop at this terminator's
        // char.
        this.getContext().setLabelTerminator(terminator);

        // Transition to main dispatch state.
        b = reader.readByte();
        this.getContext().transitionTo(new DispatchState(this.getContext(), b));
    }
}
