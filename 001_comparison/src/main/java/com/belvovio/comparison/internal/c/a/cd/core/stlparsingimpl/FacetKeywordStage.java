/*
 * Checks whether the four bytes after a matched "f" spell the rest of the facet keyword, as
 * StringUtils.keywords reports them. On a match the decoded text is kept and parsing ends.
 * Otherwise the text is dropped and a FacetLetterStage resumes at the same offset. The reader and
 * decoder pass unchanged to whichever stage comes next, and the offset marks where the four-byte
 * read starts.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class FacetKeywordStage implements ParseStage
{
    private int offset;
    private TextDecoder decoder;
    private StreamReader reader;

    public FacetKeywordStage(StreamReader reader, TextDecoder decoder, int offset)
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

        // Installed before any check, so every early return, true or false, leaves the parser at
        // EndStage and its loop terminates.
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

        // Data of 5 bytes or fewer fails outright, the same threshold FacetLetterStage uses.
        if (length[0] <= 5)
        {
            return false;
        }

        if (length[0] < getOffset())
        {
            return false;
        }

        // Fewer than four remaining bytes is not an error: with length 10 and offset 8, parsing
        // ends successfully through EndStage.
        if (length[0] < getOffset() + 4)
        {
            return true;
        }

        int offset = getOffset();
        byte[][] buffer = new byte[][]{null};
        // A -1 from readBytes fails the whole parse through StlTextReader.
        hasError = getReader().readBytes(offset, 4, buffer) == -1 ? 1 : 0;
        byte[] bytes = buffer[0];
        if (hasError == 1)
        {
            return false;
        }

        // The four decoded bytes become part of the parser output only when they match.
        if (!getDecoder().decode(bytes, result))
        {
            return false;
        }

        // The text ends where "f" is followed by "acet"
        if ("acet".equals(StringUtils.keywords(result[0])))
        {
            parser.setStage(new EndStage(getReader(), getDecoder()));
        }
        else
        {
            // On no match, the letter scan resumes at the first of the four bytes just read.
            result[0] = StringUtils.title;
            parser.setStage(new FacetLetterStage(getReader(), getDecoder(), getOffset()));
        }

        return true;
    }
}
