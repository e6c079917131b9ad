/*
 * Discards bytes up to and including the next ';', then returns to EscapeStartState to examine the
 * byte after it. End of input before a ';' ends parsing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/// <summary>
/// Skip to semicolon.
/// </summary>
class SkipToSemicolonState extends ParserState
{
    @Override
    public boolean isTerminal()
    {
        return false;
    }

    SkipToSemicolonState(ParserContext context)
    {
        super(context);
    }

    @Override
    public void parse(ByteReader reader)
    {
        boolean fError = true;
        int nbyte = reader.readByte();
        while (nbyte != -1)
        {
            if (nbyte == ';')
            {
                fError = false;
                break;
            }

            nbyte = reader.readByte();
        }

        if (fError)
        {
            getContext().setState(new EndState(getContext(), true));
            return;
        }
        // EscapeStartState reads its own next byte, so the ';' consumed here is not seen again.
        getContext().setState(new EscapeStartState(getContext()));
    }
}
