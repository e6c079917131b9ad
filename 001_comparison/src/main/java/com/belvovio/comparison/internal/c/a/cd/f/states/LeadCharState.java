package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.c.a.cd.f.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Represents a lead character state handler.
 */
public class LeadCharState extends ParserState {

    /**
     * First byte of a possible command, read by an earlier state.
     */
    private int lead;

    public LeadCharState(ParserContext context, int lead) {
        super(context);
        this.lead = lead;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * First tries lead plus a following letter as a command, then the BE, RE and To prefixes.
     * Failing those, it tries lead alone as a command, then the image reader.
     */
    @Override
    public void parse(ByteReader reader) {
        // Read character after lead.
        int next = reader.readByte();
        if (CharClassifier.isLetter((char) next)) {
            // Letter detected, indicating possible command token.

            // Create token text string to match possible command.
            TextBuilder sb = new TextBuilder();
            sb.append((char) lead);
            sb.append((char) next);

            // Check if it is a recognized command.
            Token token = this.getContext().rowReader.getParser().lookupCommand(StringUtils.normalize(
                    sb.toString()));
            if (token != null) {
                // Dispatch to the token parser.
                this.getContext().transitionTo(new TokenDispatchState(this.getContext(), token));
            } else if (StringUtils.startsWithIgnoreCase(StringUtils.normalize(sb.toString()), "BE", (short) 2)) {
                this.getContext().transitionTo(new ParameterState(this.getContext(), sb.toString()));
            } else if (StringUtils.startsWithIgnoreCase(StringUtils.normalize(sb.toString()), "RE", (short) 2)) {
                this.getContext().transitionTo(new KeywordState(this.getContext(), sb.toString()));
            } else if (StringUtils.startsWithIgnoreCase(sb.toString(), "To", (short) 2)) {
                this.getContext().transitionTo(new CommandNameState(this.getContext(), sb.toString()));
            } else {
                // Unknown command. Dump the data to binary command handler so that the unknown
                // command may be dumped.
                this.getContext().transitionTo(new BinaryDataState(this.getContext(), new byte[]{(byte) this.lead, (byte) next}));
            }
        } else {
            // Create a string of the command for lookup.
            TextBuilder sb = new TextBuilder();
            sb.append((char) this.lead);

            // Check if it is a recognized command.
            Token token = this.getContext().rowReader.getParser().lookupCommand(StringUtils.normalize(
                    sb.toString()));
            if (token != null) {
                // Dispatch to token parser.
                this.getContext().transitionTo(new TokenDispatchState(this.getContext(), token));

                // Enter an input character back onto the stream as we have over read.
                reader.seek(-1, 1);
            } else {
                // When the image reader takes lead, next is not a letter and was already read, so
                // it starts the next dispatch.
                if (!this.getContext().imageReader.handle(this.lead, reader)) {
                    // The character is unknown, so end parsing.
                    this.getContext().transitionTo(new EndState(this.getContext(), true));
                } else {
                    // Transition to main dispatch state.
                    this.getContext().transitionTo(new DispatchState(this.getContext(), next));
                }
            }
        }
    }
}
