/*
 * Entry stage of the text parse: reads up to the first 80 bytes from offset 0, decodes them, and
 * tests the text with a regex for leading whitespace followed by "solid ". A match emits the
 * matched text and starts a FacetLetterStage at the match index. Otherwise a SolidStage takes over
 * at the header size.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.regex.RegexMatch;
import com.belvovio.comparison.internal.c.a.cd.core.regex.Regex;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class SolidHeaderStage implements ParseStage
{
    /**
     * Lowered in process to the data length when that is shorter, so it stays reduced if process
     * runs again.
     */
    private int headerSize = 80;
    private TextDecoder decoder;
    private StreamReader reader;

    public SolidHeaderStage(StreamReader reader, TextDecoder decoder)
    {
        setReader(reader);
        setDecoder(decoder);
    }

    @Override
    public final boolean isFinished()
    {
        return false;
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

        // Installed first so that a failed length or read check leaves parsing at its end.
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

        // Shorter data shrinks the read: a 50-byte input reads 50 bytes, while a 500-byte input
        // reads 80.
        if (length[0] < headerSize)
        {
            headerSize = (int) length[0];
        }

        byte[][] buffer = new byte[][]{null};
        // A -1 from this read ends the whole parse with false.
        hasError = getReader().readBytes(0, headerSize, buffer) == -1 ? 1 : 0;
        byte[] bytes = buffer[0];
        if (hasError == 1)
        {
            return false;
        }

        if (!getDecoder().decode(bytes, result))
        {
            return false;
        }

        RegexMatch matchResult = Regex.match(result[0], "^\\s*solid ", 66);
        if (matchResult.isSuccess())
        {
            // A leading "solid " keyword: scan on for the first facet
            result[0] = matchResult.getValue();
            parser.setStage(new FacetLetterStage(getReader(), getDecoder(), matchResult.getIndex()));
        }
        else
        {
            // SolidStage gets the clamped header size as its offset, so with a 50-byte input it
            // starts at 50.
            parser.setStage(new SolidStage(getReader(), getDecoder(), headerSize));
        }

        return true;
    }
}
