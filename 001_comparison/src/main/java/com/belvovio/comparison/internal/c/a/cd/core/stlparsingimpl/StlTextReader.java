/*
 * Drives the stage chain: parse repeatedly hands itself to the current stage, which returns one
 * piece of text and installs its successor through setStage, until a finished stage is reached.
 * Any failing stage aborts the parse with StringUtils.title as output.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlparsingimpl;

import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.ParseStage;
import com.belvovio.comparison.internal.c.a.cd.core.stlparsing.StlParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class StlTextReader implements StlParser
{
    private ParseStage stage;

    public StlTextReader(ParseStage stage)
    {
        setStage(stage);
    }

    public final ParseStage getStage()
    {
        return stage;
    }

    @Override
    public final void setStage(ParseStage value)
    {
        stage = value;
    }

    @Override
    public final boolean parse(String[] output)
    {
        TextBuilder stringBuilder = new TextBuilder();
        // Termination depends on stages eventually installing EndStage; the stage field is shared
        // and replaced during each process call.
        while (!getStage().isFinished())
        {
            String[] source = new String[]{null};
            int hasError = !getStage().process(this, source) ? 1 : 0;
            if (hasError == 1)
            {
                output[0] = StringUtils.title;
                return false;
            }

            stringBuilder.append(source[0]);
        }

        output[0] = stringBuilder.toString();
        // Trimmed only when the text starts with "solid" and StringUtils.getTypeName returns false
        // for "facet"; a 120-character text of that kind is cut to its first 80 characters.
        if (StringUtils.startsWith(output[0], "solid", true, null) && !StringUtils.getTypeName(output[0], "facet", true, null))
        {
            // Keep at most the 80-byte header
            output[0] = StringUtils.substring(output[0], 0, MathUtils.min(output[0].length(), 80));
        }
        return true;
    }
}
