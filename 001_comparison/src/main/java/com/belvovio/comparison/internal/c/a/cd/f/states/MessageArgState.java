/*
 * Parser state that appends bytes to the message token's existing text up to and including the
 * first semicolon, then has the row reader's parser process that text and starts a new
 * DispatchState with the next byte. End of stream before a semicolon ends parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.drawing.commands.Message2;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/**
 * Represents a message argument state handler.
 */
public class MessageArgState extends ParserState {

    private Message2 message;

    MessageArgState(ParserContext context, Message2 token) {
        super(context);
        this.message = token;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public void parse(ByteReader reader) {
        TextBuilder sb = new TextBuilder(this.message.getText());

        // Read one byte at a time until the terminating semicolon has been found.
        int b = reader.readByte();
        boolean finished = false;
        while (b != -1) {
            // The byte is appended before the check, so the semicolon stays in the text; for input
            // "AB;" the processed text ends with "AB;".
            sb.append((char) b);
            if (b == ';') {
                finished = true;
                break;
            }
            b = reader.readByte();
        }

        // Process the text.
        if (!finished) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        if (this.message == null) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        this.getContext().rowReader.getParser().processCommand(this.message, sb.toString(), reader);

        // Transition to the main dispatch state.
        b = reader.readByte();
        // The byte after the semicolon, or -1 at end of stream, is DispatchState's starting byte.
        this.getContext().transitionTo(new DispatchState(this.getContext(), b));
    }
}
