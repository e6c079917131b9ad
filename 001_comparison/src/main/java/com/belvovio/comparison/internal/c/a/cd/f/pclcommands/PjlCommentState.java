/*
 * Starts from the byte PjlHeaderState already read and rebuilds the line text from "@PJL". A word
 * that ends the line is looked up and processed at once. A word followed by a space, a tab or end
 * of input becomes the key for PjlKeyValueState. When the line ends with no word, nothing is
 * looked up and only the next byte is dispatched; when input ends with no word, parsing ends.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/// <summary>
/// Reads the command word of a PJL line.
/// The firstChar is the first character read after the "@PJL".
/// </summary>
class PjlCommentState extends ParserState
{
    private int firstChar;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    PjlCommentState(ParserContext context, int firstChar)
    {
        super(context);
        this.firstChar = firstChar;
    }

    @Override
    public void parse(ByteReader reader)
    {
        boolean fEndLine = false;
        TextBuilder sb = new TextBuilder();
        TextBuilder original = new TextBuilder("@PJL");
        // firstChar is used instead of reading a new byte, since PjlHeaderState already consumed
        // it.
        int nbytes = firstChar;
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

            if (nbytes == '\r')
            {
                // A '\r' not followed by '\n' ends parsing.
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

        if (fEndLine)
        {
            // A bare "@PJL\r\n" has an empty word, so nothing is looked up and only the next byte
            // is dispatched.
            if (sb.getLength() > 0)
            {
                Token token = getContext().textReader.lookupCommand(sb.toString());
                if (token != null)
                {
                    getContext().textReader.processCommand(token, original.toString(), reader);
                }
            }

            nbytes = reader.readByte();
            getContext().setState(new DispatchState(getContext(), nbytes));
        }
        else
        {
            if (sb.getLength() > 0)
            {
                // For "@PJL ENTER LANGUAGE=PCL" the key is "ENTER" and the value passed on is
                // "@PJL ENTER ", including the skipped space and the space that ended the word.
                getContext().setState(new PjlKeyValueState(getContext(), sb.toString(), original.toString(),
                                                                       new String[0]));
            }
            else
                getContext().setState(new com.belvovio.comparison.internal.c.a.cd.f.pclcommands.EndState(getContext(), true));
        }
    }
}
