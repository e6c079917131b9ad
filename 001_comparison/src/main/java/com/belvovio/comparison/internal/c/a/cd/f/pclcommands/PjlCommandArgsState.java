/*
 * Reads the word that follows a "key:" part of a PJL line and records value plus that word as one
 * more argument. Leading spaces and tabs are skipped, and the word ends at a space, tab, line end
 * or end of input. At line end the command found under name is processed with the full original
 * line and the next byte is dispatched. Otherwise control returns to PjlKeyValueState with the
 * grown argument list, so "a:b c:d" pairs alternate between the two states.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

class PjlCommandArgsState extends ParserState
{
    private String name;
    /**
     * Text before the ':' with the ':' kept, e.g. "a:"; if it is empty, parsing ends.
     */
    private String value;
    private String pjlText;
    /**
     * Arguments gathered from earlier pairs on this line.
     */
    private String[] args;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    PjlCommandArgsState(ParserContext context, String name, String value, String pjlText, String[] args)
    {
        super(context);
        this.name = name;
        this.value = value;
        this.pjlText = pjlText;
        this.args = args;
    }

    @Override
    public void parse(ByteReader reader)
    {
        boolean fEndLine = false;
        TextBuilder sb = new TextBuilder();
        TextBuilder original = new TextBuilder(pjlText);
        int nbytes = reader.readByte();
        // End of input leaves the loop with fEndLine false, so parsing continues as if a space had
        // ended the word.
        while (nbytes != -1)
        {
            original.append((char) nbytes);
            if (nbytes == ' ' || nbytes == '\t')
            {
                if (sb.getLength() <= 0)
                {
                    nbytes = reader.readByte();
                    continue;
                }
                break;
            }

            // A '\r' must be followed by '\n', or parsing ends. The '\r' is kept in original but
            // the '\n' after it is not, while a bare '\n' is kept.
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

            sb.append((char) nbytes);
            nbytes = reader.readByte();
        }

        if (value.length() <= 0)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }

        ItemList<String> extendedArgs = new ItemList<String>(ArrayUtils.asList(args));
        // With value "a:" and word "b" the new argument is "a:b".
        extendedArgs.addItem(StringUtils.format("{0}{1}", new Object[] {value, sb}));
        if (fEndLine)
        {
            if (value.length() > 0)
            {
                // Only original reaches processCommand here; extendedArgs is used only when the
                // line continues.
                Token token = getContext().textReader.lookupCommand(name);
                if (token != null)
                {
                    getContext().textReader.processCommand(token, original.toString(), reader);
                }
            }

            nbytes = reader.readByte();
            getContext().setState(new DispatchState(getContext(), nbytes));
        }
        else
            getContext().setState(new PjlKeyValueState(getContext(), name, original.toString(), extendedArgs.toArray(
                    new String[0])));
    }
}
