/*
 * Reads a number after the leading "(" or ")". On execute it takes the font stored under that
 * number in the context's font store and sets its TextFont on the font state. A leading ")" sets
 * primary to false, and that flag goes to setFont with the font. toString decorates the rebuilt
 * "(#X" text.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.graphics.model.TextFont;

public class SymbolCharacter extends HeaderOnlyRecordData
{
    private int codePoint;

    public SymbolCharacter()
    {
        codePoint = -1;
    }

    public String getCommand()
    {
        return "(X";
    }

    public int isValid(String buffer)
    {
        // Any other first character throws InvalidCommandException before anything is parsed.
        if (!StringUtils.startsWith(buffer, "(") && !StringUtils.startsWith(buffer, ")"))
            throw new com.belvovio.comparison.internal.core.formats.printer.pcl.parsing.InvalidCommandException(StringUtils.substring(buffer, 0, 0));
        if (buffer.charAt(0) == ')')
            primary = false;
        // Unlike the "(s" commands, the number is cut starting at offset 1, right after the
        // bracket.
        codePoint = NumberParser.parse(StringUtils.substring(buffer, 1, (buffer.length() - 1) - 1));
        return 0;
    }

    public void execute(Context ctx)
    {
        // Only 0 to 32767 are looked up; the -1 set by the constructor means nothing was parsed,
        // and it is skipped.
        if (codePoint < 0 || codePoint > 32767)
        {
            return;
        } else
        {
            TextFont font = ctx.getFontStore().getFont(codePoint).getTextFont();
            ctx.getFontState().setFont(font, primary);
            return;
        }
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("(#X", "#", NumberParser.format(codePoint))
        }));
    }
}
