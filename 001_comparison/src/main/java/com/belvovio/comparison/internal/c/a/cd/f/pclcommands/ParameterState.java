/*
 * Builds a command name one byte per call, replacing itself with a new ParameterState that carries
 * the longer prefix. A ';' or ' ' ends the name, which is then looked up in the page reader. An
 * end-metafile token dispatches the following byte, a space passes the token on to
 * ParameterValueState, and a ';' starts a new empty name. An unknown name or end of input ends
 * parsing with the end flag set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.vendor.engine.render.formats.cgm.EndMetafileRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.printing.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Handles parameter part of command.
 */
public class ParameterState extends ParserState {
    /**
     * Name text collected so far, never including the terminating ';' or ' '.
     */
    private String prefix;

    /**
     * Initializes a new instance of the ParameterState class.
     *
     * @param context Context.
     * @param prefix  Prefix before parameter.
     */
    ParameterState(ParserContext context, String prefix) {
        super(context);

        this.prefix = prefix;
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
        Token token;

        if (getContext() == null)
            return;

        readByte = reader.readByte();
        // Example: "IN;" takes three calls, with prefixes "", "I" and "IN"; the ';' then looks up
        // "IN".
        if (readByte == ';' || readByte == ' ') {
            token = getContext().getPageReader().find(prefix);
            if (token == null) {
                getContext().setState(new EndState(getContext(), true));
            } else if (TypeUtils.isType(token, EndMetafileRecord.class)) {
                // Got a termination record
                readByte = reader.readByte();
                getContext().setState(new DispatchState(getContext(), readByte));
            } else if (readByte == ' ') {
                // The space is kept, so ParameterValueState's text starts with "name " before the
                // value bytes.
                TextBuilder text = new TextBuilder(prefix);
                text.appendChar((char)readByte);
                getContext().setState(new ParameterValueState(getContext(), token, text.toString()));
            } else {
                // After a ';' a known command gets no value and is not executed here.
                getContext().setState(new ParameterState(getContext(), StringUtils.EMPTY));
            }
        } else if (readByte == '\n') {
            // Ignore
            getContext().setState(new ParameterState(getContext(), StringUtils.EMPTY));
        } else if (readByte == -1) {
            getContext().setState(new EndState(getContext(), true));
        } else {

            TextBuilder text = new TextBuilder(prefix);
            // Any other byte, control bytes included, is appended as a char.
            text.appendChar((char)readByte);

            getContext().setState(new ParameterState(getContext(), text.toString()));
        }
    }
}
