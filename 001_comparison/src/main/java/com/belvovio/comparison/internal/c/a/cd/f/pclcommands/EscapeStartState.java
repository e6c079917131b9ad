package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;

/// <summary>
/// Checks the character after an escape; '*' followed by two hex digits starts a sequence
/// that is skipped up to the next semicolon.
/// </summary>
class EscapeStartState extends ParserState
{
    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /// <summary>
    /// constructor.
    /// </summary>
    /// <param name="context">Parser context.</param>
    EscapeStartState(ParserContext context)
    {
        super(context);
    }

    /**
     * Reads the byte after an escape. Only "*" followed by two hex digits leads to skipping; any
     * other byte after '*' ends parsing.
     */
    @Override
    public void parse(ByteReader reader)
    {
        int nbytes = reader.readByte();
        // End of input right after the escape ends with false, unlike the failure paths below,
        // which pass true.
        if (nbytes == -1)
        {
            getContext().setState(new EndState(getContext(), false));
            return;
        }

        // Any byte other than '*' is not handled here and is classified by DispatchState.
        if (nbytes != '*')
        {
            getContext().setState(new DispatchState(getContext(), nbytes));
            return;
        }

        // Both bytes after '*' must be hex digits. If the first is not, the second is never read.
        nbytes = reader.readByte();
        if (CharClassifier.isHexDigit((char) nbytes))
        {
            nbytes = reader.readByte();
            if (CharClassifier.isHexDigit((char) nbytes))
            {
                getContext().setState(new SkipToSemicolonState(getContext()));
                return;
            }
        }

        getContext().setState(new EndState(getContext(), true));
        return;
    }
}
