/*
 * Reads the number from an "&p#X" command and, on execute, writes the data attached to this value
 * into the context. Unlike the other commands here, isValid returns the parsed number itself
 * rather than 0. execute does not use that number; only toString prints it back.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class PictureReference extends Value
{
    private int pictureIndex;

    public String getCommand()
    {
        return "&pX";
    }

    public int isValid(String snippet)
    {
        pictureIndex = NumberParser.parse(StringUtils.substring(snippet, 2, (snippet.length() - 1) - 2));
        return pictureIndex;
    }

    public void execute(Context ctx)
    {
        ctx.writeData(getData());
    }

    public String toString()
    {
        return StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("&p#X", "#", NumberParser.format(pictureIndex))
        });
    }
}
