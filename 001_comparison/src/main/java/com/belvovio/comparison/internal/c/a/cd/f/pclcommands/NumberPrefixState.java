/*
 * Handles the byte after a lowercase group letter. A digit, sign or '.' starts a value in
 * WordState, while a letter names the command directly with StringUtils.title as its value text.
 * Anything else ends parsing. Both the opening byte and the group letter are passed on as first
 * and mid.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Number prefix state.
/// </summary>
class NumberPrefixState extends ParserState
{
    @Override
    public boolean isTerminal()
    {
        return false;
    }

    private int lead;
    private int prefix;

    /**
     * The parameters cross over: the group letter passed as prefix is stored in lead, and the
     * opening byte passed as lead is stored in prefix. For "(s", prefix holds '(' and lead holds
     * 's'.
     */
    NumberPrefixState(ParserContext context, int prefix, int lead)
    {
        super(context);
        this.lead = prefix;
        this.prefix = lead;
    }

    @Override
    public void parse(ByteReader reader)
    {
        int nbyte = reader.readByte();
        if ((nbyte > '/' && nbyte < ':') || nbyte == '+' || nbyte == '-' || nbyte == '.')
        {
            getContext().setState(new WordState(getContext(), nbyte, prefix, lead, StringUtils.title));
            return;
        }

        if (nbyte > '?' && nbyte < '_')
        {
            getContext().setState(new UpperCaseKeywordState(getContext(), nbyte, prefix, lead, StringUtils.title));
            return;
        }

        if (nbyte > '_' && nbyte < 127)
        {
            getContext().setState(new LowerCaseKeywordState(getContext(), nbyte, prefix, lead, StringUtils.title));
            return;
        }

        getContext().setState(new EndState(getContext(), true));
        return;
    }
}
