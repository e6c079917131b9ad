/*
 * Parameterless command with mnemonic SA: parse ignores its line, toString always returns SA;, and
 * execute asks the drawing state to select the alternate font.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class MarkerB extends Value
{
    @Override
    public String getMnemonic() {
        return "SA";
    }

    @Override
    public int parse(final String line) {
        return 0;
    }

    @Override
    public void execute(final Context context) {
        // No font index is involved here, unlike FI and FN, which look a font up by number.
        context.getState().selectAlternateFont();
    }

    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder("SA");
        sb.appendChar(';');
        return sb.toString();
    }
}
