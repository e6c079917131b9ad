/*
 * Parser state that reads no bytes and only chooses, by the runtime type of the token, which
 * argument state reads that token's arguments next.
 */
package com.belvovio.comparison.internal.c.a.cd.f.states;

import com.belvovio.comparison.internal.drawing.commands.EmbeddedDataCommand;
import com.belvovio.comparison.internal.drawing.commands.Label;
import com.belvovio.comparison.internal.drawing.commands.LabelTerminator;
import com.belvovio.comparison.internal.drawing.commands.Message2;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

/**
 * Represents a dispatch state handler.
 */
public class TokenDispatchState extends ParserState {

    private Token token;

    TokenDispatchState(ParserContext context, Token token) {
        super(context);
        this.token = token;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    /**
     * Checks run in this order and the first match wins, so a token that is an instance of more
     * than one of these types goes to the earliest.
     */
    @Override
    public void parse(ByteReader reader) {
        // Dispatch to the correct argument parser state based on the command found.
        if (TypeUtils.isInstanceOf(token, LabelTerminator.class)) {
            this.getContext().transitionTo(
                    new TerminatorArgState(this.getContext(), TypeUtils.asInstanceOf(token, LabelTerminator.class)));
        } else if (TypeUtils.isInstanceOf(token, Label.class)) {
            this.getContext().transitionTo(
                    new LabelArgState(this.getContext(), TypeUtils.asInstanceOf(token, Label.class)));
        } else if (TypeUtils.isInstanceOf(token, EmbeddedDataCommand.class)) {
            // Embedded data commands get their own argument state instead of the generic one.
            this.getContext().transitionTo(
                    new CommandArgState(this.getContext(), TypeUtils.asInstanceOf(token, EmbeddedDataCommand.class)));
        } else if (TypeUtils.isInstanceOf(token, Message2.class)) {
            this.getContext().transitionTo(
                    new MessageArgState(this.getContext(), TypeUtils.asInstanceOf(token, Message2.class)));
        } else {
            // Every token matching none of the four types above is handled by GenericArgState,
            // which reads up to a terminator, quote rules applied.
            this.getContext().transitionTo(new GenericArgState(this.getContext(), this.token));
        }
    }
}
