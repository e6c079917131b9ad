/*
 * Scans the data one byte at a time from its offset, each call decoding a single byte into the
 * result that StlTextReader appends to its output. A byte that StringUtils.keywords reports as "f"
 * hands over to FacetKeywordStage at the next offset. Any other byte queues a new FacetLetterStage
 * one byte further on. Reaching the end of the data finishes parsing successfully.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class FacetLetterStage implements ParseStage
{
    private int offset;
    private TextDecoder decoder;
    private StreamReader reader;

    public FacetLetterStage(StreamReader reader, TextDecoder decoder, int offset)
    {
        setReader(reader);
        setDecoder(decoder);
        setOffset(offset);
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
    public final boolean isFinished()
    {
        return false;
    }

    @Override
    public final boolean process(StlParser parser, String[] result)
    {
        result[0] = StringUtils.title;
        if (parser == null)
        {
            return false;
        }

        // EndStage is the default next stage, so the length checks below end the parse without
        // installing another stage.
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

        if (length[0] <= 5)
        {
            return false;
        }

        if (length[0] < getOffset())
        {
            return false;
        }

        // An offset equal to the length means the scan ran off the end: length 40 with offset 40
        // returns true with EndStage current.
        if (length[0] == getOffset())
        {
            return true;
        }

        int offset = getOffset();
        byte[][] buffer = new byte[][]{null};
        // One byte per call, so a scan from offset 6 to 40 makes 34 process calls, each adding one
        // decoded character.
        hasError = getReader().readBytes(offset, 1, buffer) == -1 ? 1 : 0;
        byte[] bytes = buffer[0];
        if (hasError == 1)
        {
            return false;
        }

        if (!getDecoder().decode(bytes, result))
        {
            return false;
        }

        // An "f" may start the "facet" keyword
        if ("f".equals(StringUtils.keywords(result[0])))
        {
            // Offset + 1 skips the "f" itself, so FacetKeywordStage reads the next four bytes.
            parser.setStage(new FacetKeywordStage(getReader(), getDecoder(), getOffset() + 1));
        }
        else
        {
            parser.setStage(new FacetLetterStage(getReader(), getDecoder(), getOffset() + 1));
        }

        return true;
    }
}
