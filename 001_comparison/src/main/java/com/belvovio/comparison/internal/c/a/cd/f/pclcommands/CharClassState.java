/*
 * Handles the byte that follows the byte held in lead (LowerCaseKeywordState passes a byte between
 * '!' and '/'). A lowercase byte goes to NumberPrefixState as a group letter. A digit, sign or '.'
 * starts a value in WordState. An uppercase byte names the command at once, and anything else ends
 * parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Character class state.
/// </summary>
class CharClassState extends ParserState
{
    /**
     * The byte that opened this sequence; each state chosen below receives it as the first
     * character of its lookup key, e.g. '&' in "&lO".
     */
    private int lead;

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    CharClassState(ParserContext context, int lead)
    {
        super(context);
        this.lead = lead;
    }

    @Override
    public void parse(ByteReader reader)
    {
        int nbyte = reader.readByte();
        // Bytes '`' to '~' are tested first, so they go to NumberPrefixState. WordState and
        // UpperCaseKeywordState get mid 0, which their string building leaves out.
        if (nbyte > '_' && nbyte < 127)
        {
            getContext().setState(new NumberPrefixState(getContext(), nbyte, lead));
            return;
        }

        if ((nbyte > '/' && nbyte < ':') || nbyte == '+' || nbyte == '-' || nbyte == '.')
        {
            getContext().setState(new WordState(getContext(), nbyte, lead, 0, StringUtils.title));
            return;
        }

        if (nbyte > '?' && nbyte < '_')
        {
            getContext().setState(new UpperCaseKeywordState(getContext(), nbyte, lead, 0, StringUtils.title));
            return;
        }

        if (nbyte > '_' && nbyte < 127)
        {
            getContext().setState(new LowerCaseKeywordState(getContext(), nbyte, lead, 0, StringUtils.title));
            return;
        }

        getContext().setState(new EndState(getContext(), true));
        return;
    }
}
