package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.shaded.vendor.printing.engine.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Handles value of parameter.
 */
public class ParameterValueState extends ParserState {
    private String prefix;
    /**
     * May be null, in which case the value is collected but nothing is executed.
     */
    private Token command;

    /**
     * Initializes a new instance of the ParameterValueState class.
     *
     * @param context Context.
     * @param command Command.
     * @param prefix  Prefix before parameter value.
     */
    ParameterValueState(ParserContext context, Token command, String prefix) {
        super(context);

        this.prefix = prefix;
        this.command = command;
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

        if (getContext() == null)
            return;

        readByte = reader.readByte();
        // ';' ends the value. The command gets the whole text, name included, such as "XY 12" for
        // name XY and value 12.
        if (readByte == ';') {
            if (command != null) {
                getContext().getPageReader().execute(command, prefix, reader);
            }
            getContext().setState(new ParameterState(getContext(), StringUtils.EMPTY));
        } else if (readByte == -1) {
            // End of stream before ';' drops the pending value without executing it.
            getContext().setState(new EndState(getContext(), true));
        } else {
            // Every other byte, including line ends, becomes part of the value.
            TextBuilder text = new TextBuilder(prefix);
            text.appendChar((char) readByte);

            getContext().setState(new ParameterValueState(getContext(), command, text.toString()));
        }
    }
}
