/*
 * Checks whether the bytes after an '@' spell "PJL". It reads three bytes plus one lookahead byte.
 * On a match the lookahead goes to PjlCommentState as the first byte of the command word.
 * Otherwise the '@', the bytes read and the lookahead are passed on as binary data, so nothing
 * read is lost.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// Pjl state.
/// </summary>
class PjlHeaderState extends ParserState
{
    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /// <summary>
    /// constructor
    /// </summary>
    /// <param name="context">Parsing context.</param>
    PjlHeaderState(ParserContext context)
    {
        super(context);
    }

    @Override
    public void parse(ByteReader reader)
    {
        final String pjl = "PJL";
        final TextBuilder sb = new TextBuilder();
        int nbytes = 0;
        int len = pjl.length();
        nbytes = reader.readByte();
        if (nbytes == -1)
        {
            getContext().setState(new EndState(getContext(), false));
            return;
        }

        // Collects up to len (3) bytes; after the loop nbytes holds the byte after them, or -1.
        // For "ABCD" sb is "ABC" and nbytes is 'D', giving binary data "@ABCD".
        while (nbytes != -1 && len > 0)
        {
            len--;
            sb.append((char) nbytes);
            nbytes = reader.readByte();
        }

        // On a match nbytes, the byte after "PJL", is already consumed, so PjlCommentState starts
        // from it rather than reading.
        if (StringUtils.regionCompare(pjl, sb.toString(), (short) 4) == 0)
        {
            getContext().setState(new PjlCommentState(getContext(), nbytes));
        }
        else
        {
            // pass the "@" and the characters read after it on as data
            ItemList<Byte> bytes = new ItemList<Byte>();
            bytes.addItem((byte) '@');
            // The collected bytes follow the '@', then the lookahead byte in nbytes if there is
            // one.
            for (int i = 0; i < sb.toString().length(); i++)
            {
                bytes.addItem(((byte) sb.toString().charAt(i)));
            }
            if (nbytes != -1)
            {
                bytes.addItem((byte) nbytes);
            }
            getContext().setState(new BinaryDataState(getContext(), ArrayConverter.toByteArray(bytes)));
        }
    }
}
