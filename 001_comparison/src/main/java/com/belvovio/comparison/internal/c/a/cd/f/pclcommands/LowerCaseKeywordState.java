/*
 * Finishes one parameter of a multi-parameter sequence whose command letter is lowercase. The
 * letter is uppercased to form the lookup key, the command is processed with its value text, and
 * the same first and mid carry on. The next byte chooses between another value in WordState, a
 * closing uppercase command, a new group in CharClassState or the end of parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Lower case keyword start state.
/// </summary>
class LowerCaseKeywordState extends ParserState
{
    private int ch;
    private String suffix;
    private int first;
    private int mid;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /**
     * Arguments are rotated into fields: third becomes ch, second becomes first, first becomes
     * mid. Callers pass the byte, the lead, the group letter and the text in that order.
     */
    LowerCaseKeywordState(ParserContext context, int third, int second, int first, String suffix)
    {
        super(context);
        this.ch = third;
        this.first = second;
        this.mid = first;
        this.suffix = suffix;
    }

    /// <summary>
    /// A keyword.
    /// </summary>
    /// <param name="reader">Reader.</param>
    @Override
    public void parse(ByteReader reader)
    {
        // the lower case character is looked up as its upper case form
        int nbyte;
        TextBuilder sb = new TextBuilder();
        if (first != 0)
            sb.append((char) first);
        if (mid != 0)
            sb.append((char) mid);
        if (ch != 0)
            sb.append((char) (ch - ('a' - 'A')));

        Token token = getContext().rowReader.lookupCommand(sb.toString());
        if (token == null)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }
        else
        {
            sb = new TextBuilder();
            if (first != 0)
                sb.append((char) first);
            if (mid != 0)
                sb.append((char) mid);

            sb.append(suffix);
            if (ch != 0)
                sb.append((char) (ch - ('a' - 'A')));

            // processCommand gets first, mid, the value text and the uppercased letter, e.g. "&l",
            // then the text, then "O". The next byte is read after it returns.
            getContext().rowReader.processCommand(token, sb.toString(), reader);
            nbyte = reader.readByte();
            if ((nbyte > '/' && nbyte < ':') || nbyte == '+' || nbyte == '-' || nbyte == '.')
            {
                getContext().setState(new WordState(getContext(), nbyte, first, mid, StringUtils.title));
                return;
            }

            if (nbyte > '?' && nbyte < '_')
            {
                getContext().setState(new UpperCaseKeywordState(getContext(), nbyte, first, mid, StringUtils.title));
                return;
            }

            // '+', '-' and '.' lie between ' ' and '0' but were taken by the value test above, so
            // only the other bytes from '!' to '/' start a new group.
            if (nbyte > ' ' && nbyte < '0')
            {
                getContext().setState(new CharClassState(getContext(), nbyte));
                return;
            }

            getContext().setState(new EndState(getContext(), true));
            return;
        }
    }
}
