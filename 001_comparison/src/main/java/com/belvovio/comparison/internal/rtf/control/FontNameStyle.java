/*
 * Maps the number in a "(s#T" command to a font name and sets that name on the context's font
 * state for the side chosen by the inherited isPrimary. isValid calls readPrefix before it parses
 * the number. execute looks the name up through StyleNode, and toString decorates the rebuilt
 * command text.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.formats.printer.pcl.bitmapcodec.StyleNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class FontNameStyle extends HeaderOnlyRecordData
{
    private int fontIndex;

    public String getCommand()
    {
        return "(sT";
    }

    public int isValid(String comment)
    {
        readPrefix(comment);
        fontIndex = NumberParser.parse(StringUtils.substring(comment, 2, (comment.length() - 1) - 2));
        return 0;
    }

    public void execute(Context ctx)
    {
        // Numbers outside 0 to 65535 are ignored and leave the font state unchanged.
        if (fontIndex < 0 || fontIndex > 65535)
        {
            return;
        } else
        {
            String name = StyleNode.getFontName(fontIndex);
            // When StyleNode has no name for the index, "Courier New" is used so that null never
            // reaches setFontName.
            if (name == null)
                name = "Courier New";
            ctx.getFontState().setFontName(name, isPrimary());
            return;
        }
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("(s#T", "#", NumberParser.format(fontIndex))
        }));
    }
}
