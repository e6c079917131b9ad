package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.drawing.commands.PageCommand;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

/**
 * Represents a generic argument state handler.
 */
public class GenericArgState extends ParserState {

    private Token token;

    public GenericArgState(ParserContext context, Token token) {
        super(context);
        this.token = token;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * Collects argument text after the command until ';', ESC or a letter appears outside quotes.
     * It then processes the command and hands the stopping byte on to dispatch, skipping a ';'.
     */
    @Override
    public void parse(ByteReader reader) {
        TextBuilder s = new TextBuilder(token.getText());
        String body = token.toString();
        String delim;
        // Bodies of three characters or fewer give an empty delimiter, so letters always stop
        // collection.
        if (body.length() > 3) {
            // Extract the inner part of the token body to match against the arguments.
            delim = StringUtils.substring(body, 2, body.length() - 1 - 2);
        } else {
            delim = "";
        }

        // Read the command data into a buffer.
        int b = reader.readByte();
        int i = 0;
        boolean finished = (b == -1);
        boolean openQuote = false;
        while (b != -1){
            // Stop at a terminator or the next command, unless inside quotes or matching the
            // token body.
            boolean match = i < delim.length() && (char) b == delim.charAt(i);
            if ((b == ';' || b == 27 || CharClassifier.isLetter((char) b)) && !openQuote && !match) {
                finished = true;
                break;
            }

            // Detect quotes.
            if (b == '"') {
                // Inside quotes, ';', ESC and letters are kept as argument text.
                openQuote = !openQuote;
            }

            s.append((char) b);
            i++;
            b = reader.readByte();
            // End of stream counts as a normal finish, so the arguments read so far are still
            // processed.
            if (b == -1) {
                finished = true;
            }
        }

        // Process the token and its arguments.
        if (!finished) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        if (token == null) {
            this.getContext().transitionTo(new EndState(this.getContext(), true));
            return;
        }

        // The text passed starts with the token's own text, followed by the collected arguments.
        this.getContext().rowReader.getParser().processCommand(token, s.toString(), reader);

        if (TypeUtils.asInstanceOf(token, PageCommand.class) != null) {
            this.getContext().setPageFlag(true);
        }

        // Skip a terminating semicolon, then hand the next character to the main dispatch state.
        if (b == ';') {
            // This may be -1 at end of stream, and DispatchState receives it as is.
            b = reader.readByte();
        }
        this.getContext().transitionTo(new DispatchState(this.getContext(), b));
    }
}
