/*
 * Reads the bytes from its offset up to the 80-byte header limit and decodes them as the stage's
 * whole contribution to the output. Each call that has a parser leaves EndStage installed, so one
 * successful process call ends parsing. SolidHeaderStage creates it, using the header size as the
 * offset, when the header lacks a leading "solid ".
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class SolidStage implements ParseStage
{
    private int offset;
    private TextDecoder decoder;
    private StreamReader reader;

    public SolidStage(StreamReader reader, TextDecoder decoder, int offset)
    {
        setReader(reader);
        setDecoder(decoder);
        setOffset(offset);
    }

    @Override
    public final boolean isFinished()
    {
        return false;
    }

    final int getOffset()
    {
        return offset;
    }

    private void setOffset(int value)
    {
        offset = value;
    }

    final TextDecoder getDecoder()
    {
        return decoder;
    }

    private void setDecoder(TextDecoder value)
    {
        decoder = value;
    }

    final StreamReader getReader()
    {
        return reader;
    }

    private void setReader(StreamReader value)
    {
        reader = value;
    }

    @Override
    public final boolean process(StlParser parser, String[] result)
    {
        result[0] = StringUtils.title;
        if (parser == null)
        {
            return false;
        }

        // Set before the checks and never replaced, ending the parse after this call.
        parser.setStage(new EndStage(getReader(), getDecoder()));
        if (getReader() == null)
        {
            return false;
        }

        if (getDecoder() == null)
        {
            return false;
        }

        long[] length = new long[]{0};
        int hasError = !getReader().readLength(length) ? 1 : 0;
        if (hasError == 1)
        {
            return false;
        }

        // Data no longer than the offset has nothing past it to read and fails the parse.
        if (length[0] <= getOffset())
        {
            return false;
        }
        int offset = getOffset();
        // The count is min(80, length) minus the offset: offset 10 with length 200 reads 70 bytes,
        // and with length 50 reads 40.
        int bytesToRead = (int) (MathUtils.minLong(80L, length[0]) - getOffset());
        byte[][] buffer = new byte[][]{null};
        hasError = getReader().readBytes(offset, bytesToRead, buffer) == -1 ? 1 : 0;
        byte[] bytes = buffer[0];
        if (hasError == 1)
        {
            return false;
        }

        // No further stage is set, so this decoded text is the last piece appended.
        if (!getDecoder().decode(bytes, result))
        {
            return false;
        }

        return true;
    }
}
