/*
 * Accumulates a numeric value one byte per state. Each instance appends its byte to the text so
 * far and reads the next, continuing on a digit or '.'. A letter hands the text to an uppercase or
 * lowercase command state, and anything else ends parsing. E.g. after "&l", "12A" reaches
 * UpperCaseKeywordState with text ending "12" and letter 'A'.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;

/// <summary>
/// Word state.
/// </summary>
class WordState extends ParserState
{
    private int ch;
    private String text;
    private int first;
    private int mid;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /**
     * The String parameter named first is the text so far; fourth is the new byte, third goes to
     * first and second goes to mid.
     */
    WordState(ParserContext context, int fourth, int third, int second, String first)
    {
        super(context);
        this.ch = fourth;
        this.first = third;
        this.mid = second;
        this.text = first;
    }

    /// <summary>
    /// Collects the numeric value characters that come before the command character.
    /// </summary>
    /// <param name="reader">Input stream.</param>
    @Override
    public void parse(ByteReader reader)
    {
        int nbytes;
        TextBuilder sb = new TextBuilder(text);
        sb.append((char) ch);
        nbytes = reader.readByte();
        if ((nbytes > '/' && nbytes < ':') || nbytes == '.')
        {
            getContext().setState(new WordState(getContext(), nbytes, first, mid, sb.toString()));
            return;
        }

        // '+' can only start a value; a later '-' is taken as the command byte and looked up like
        // an uppercase letter.
        if ((nbytes > '?' && nbytes < '_') || nbytes == '-')
        {
            getContext().setState(new UpperCaseKeywordState(getContext(), nbytes, first, mid, sb.toString()));
            return;
        }

        if (nbytes > '_' && nbytes < 127)
        {
            getContext().setState(new LowerCaseKeywordState(getContext(), nbytes, first, mid, sb.toString()));
            return;
        }

        getContext().setState(new EndState(getContext(), true));
        return;
    }
}
