/*
 * Reads the next part of a PJL line after a key and decides what it is. A ':' after some text
 * switches to PjlCommandArgsState for a "name:word" argument, and a '"' at the start goes to
 * QuotedStringState. At line end, key and the text read are joined, looked up and processed. An
 * '=' or end of input passes the joined key to PjlTextLineState. Every byte read is appended to
 * the line text carried between states.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

class PjlKeyValueState extends ParserState
{
    private String key;
    /**
     * The line text read so far, which this state extends.
     */
    private String value;
    /**
     * Arguments gathered from earlier "name:word" pairs; passed on only to PjlCommandArgsState.
     */
    private String[] args;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    PjlKeyValueState(ParserContext context, String key, String value, String[] args)
    {
        super(context);
        this.key = key;
        this.value = value;
        this.args = args;
    }

    @Override
    public void parse(ByteReader reader)
    {
        boolean fEndLine = false;
        TextBuilder sb = new TextBuilder();
        TextBuilder original = new TextBuilder(value);
        int nbytes = reader.readByte();
        while (nbytes != -1)
        {
            original.append((char) nbytes);
            // A ':' needs text before it and a '"' needs none; breaking either rule ends parsing.
            if (nbytes == ':')
            {
                if (sb.getLength() > 0)
                {
                    sb.append((char) nbytes);
                    getContext().setState(
                            new PjlCommandArgsState(getContext(), key, sb.toString(), original.toString(), args));
                }
                else
                    getContext().setState(new EndState(getContext(), true));
                return;
            }

            if (nbytes == '"')
            {
                if (sb.getLength() <= 0)
                {
                    sb.append((char) nbytes);
                    getContext().setState(new QuotedStringState(getContext(), key, original.toString()));
                }
                else
                {
                    getContext().setState(new com.belvovio.comparison.internal.c.a.cd.f.pclcommands.EndState(
                            getContext(), true));
                }
                return;
            }

            // '=' leaves the loop with fEndLine false, the same as end of input, so both continue
            // in PjlTextLineState.
            if (nbytes == '=')
            {
                // accept the key value
                fEndLine = false;
                break;
            }

            if (nbytes == '\r')
            {
                nbytes = reader.readByte();
                if (nbytes != '\n')
                {
                    getContext().setState(new EndState(getContext(), true));
                    return;
                }

                fEndLine = true;
                break;
            }

            if (nbytes == '\n')
            {
                fEndLine = true;
                break;
            }

            // Spaces are not special here; they are collected and trimmed below.
            sb.append((char) nbytes);
            nbytes = reader.readByte();
        }

        // Both parts are trimmed of spaces and tabs and joined by one space. Key "ENTER" with
        // "LANGUAGE" read before '=' gives "ENTER LANGUAGE", and value "@PJL ENTER " becomes "@PJL
        // ENTER LANGUAGE=".
        String newKey = StringUtils.format("{0} {1}", new Object[] {StringUtils.trim(this.key, new char[] {' ', '\t'}),
                                           StringUtils.trim(sb.toString(), new char[] {' ', '\t'})});
        if (fEndLine)
        {
            Token token = getContext().textReader.lookupCommand(newKey);
            if (token != null)
            {
                getContext().textReader.processCommand(token, original.toString(), reader);
            }

            nbytes = reader.readByte();
            getContext().setState(new DispatchState(getContext(), nbytes));
        }
        else
            getContext().setState(new PjlTextLineState(getContext(), newKey, original.toString()));
    }
}
