/*
 * Parses a "*c#R" command into a character index and, on execute, asks the context's font store to
 * select that character. isValid stores the index that execute later reads, so it must run first.
 * toString rebuilds the command text from the index and appends any attached data.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class CharacterReference extends Value
{
    /**
     * Starts at -1 so that execute does nothing until isValid has set a value.
     */
    private int index;

    public CharacterReference()
    {
        index = -1;
    }

    public String getCommand()
    {
        return "*cR";
    }

    public int isValid(String snippet)
    {
        String data = StringUtils.substring(snippet, 2, (snippet.length() - 1) - 2);
        // An empty numeric part is taken as 0 instead of being passed to the parser, so "*cR"
        // selects character 0.
        if (data.length() == 0)
            index = 0;
        else
            index = NumberParser.parse(data);
        return 0;
    }

    public void execute(Context ctx)
    {
        // Only 0 through 32767 reach the font store; -1 (never parsed) and larger values are
        // skipped.
        if (index > -1 && index < 32768)
            ctx.getFontStore().selectCharacter(index);
    }

    public String toString()
    {
        String result = StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("*c#R", "#", NumberParser.format(index))
        });
        if (getData() != null)
            result = StringUtils.concat(result, getData().toString());
        return result;
    }
}
