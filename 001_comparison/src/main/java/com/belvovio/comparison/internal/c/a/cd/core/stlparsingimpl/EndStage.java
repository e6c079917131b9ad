/*
 * Terminal parse stage: isFinished always returns true, so StlTextReader stops its loop once this
 * stage is current. Each of the other stages installs it right after its parser null check, making
 * it the fallback whenever a stage returns early.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamReader;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.TextDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class EndStage implements ParseStage
{
    private TextDecoder decoder;
    private StreamReader reader;

    public EndStage(StreamReader reader, TextDecoder decoder)
    {
        setReader(reader);
        setDecoder(decoder);
    }

    private void setDecoder(TextDecoder value)
    {
        decoder = value;
    }

    private void setReader(StreamReader value)
    {
        reader = value;
    }

    @Override
    public final boolean isFinished()
    {
        return true;
    }

    @Override
    public final boolean process(StlParser parser, String[] result)
    {
        // Not reached from StlTextReader.parse, since the loop checks isFinished first; a direct
        // call yields StringUtils.title and succeeds.
        result[0] = StringUtils.title;
        return true;
    }
}
