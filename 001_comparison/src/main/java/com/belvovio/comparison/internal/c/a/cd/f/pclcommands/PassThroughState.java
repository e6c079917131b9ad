/*
 * Hands the reader to the context's font reader, then reads a count with ParserUtils.readCount and
 * stores it on the font reader before dispatching the next byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pclcommands;

import com.belvovio.comparison.internal.c.a.cd.core.fonts.ParserUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.ParserContext;

/// <summary>
/// Pass through state.
/// </summary>
public class PassThroughState extends ParserState
{
    @Override
    public boolean isTerminal()
    {
        return false;
    }

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="context">Parser context.</param>
    PassThroughState(ParserContext context)
    {
        super(context);
    }

    @Override
    public void parse(ByteReader reader)
    {
        getContext().getFontReader().readFont(reader);
        // readCount runs only after readFont returns, so it reads from wherever readFont left the
        // reader.
        int length = ParserUtils.readCount(reader);
        getContext().getFontReader().setCount(length);
        int nbytes = reader.readByte();
        getContext().setState(new DispatchState(getContext(), nbytes));
    }
}
