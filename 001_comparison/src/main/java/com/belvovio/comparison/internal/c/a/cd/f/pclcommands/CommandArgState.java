/*
 * Collects the argument text of an embedded-data command up to and including the closing ';',
 * starting from the command's own text, and hands the whole string to the base parser's
 * processCommand. Reaching end of input before ';', or having no command, ends parsing. Otherwise
 * the byte after the command is read and given to DispatchState.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.drawing.commands.EmbeddedDataCommand;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;

/// <summary>
/// Parser state to handle command arguments.
/// </summary>
class CommandArgState extends ParserState
{
    private EmbeddedDataCommand commandEncoder;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    CommandArgState(ParserContext context, EmbeddedDataCommand commandEncoder)
    {
        super(context);
        this.commandEncoder = commandEncoder;
    }

    @Override
    public void parse(ByteReader reader)
    {
        // parse until we reach a ; character
        TextBuilder sb = new TextBuilder(commandEncoder != null ? commandEncoder.getText() : "");
        boolean fNeedSemiColon = true;
        int ch = reader.readByte();
        // Every byte, the ';' included, is appended, so command text "XY" with input "1,2;" gives
        // "XY1,2;".
        while (ch != -1)
        {
            sb.append((char) ch);
            if (ch == ';')
            {
                fNeedSemiColon = false;
                break;
            }

            ch = reader.readByte();
        }

        if (fNeedSemiColon)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }

        // A null command still consumes its arguments through the ';' before parsing ends.
        if (commandEncoder == null)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }

        // The next byte is read only after processCommand returns, so it is whatever follows where
        // processCommand left the reader.
        getContext().rowReader.getBaseParser().processCommand(commandEncoder, sb.toString(), reader);
        int nbytes = reader.readByte();
        getContext().setState(new DispatchState(getContext(), nbytes));

        return;

    }
}
