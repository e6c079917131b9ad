/*
 * Shared base for the FN and FI commands, which carry a font index. parse reads the number after
 * the two-character mnemonic; execute looks the font up in the context's font table and selects it
 * in the drawing state, passing the subclass's usesFillIndex flag. Subclasses supply the mnemonic
 * and call format from toString.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.render.drawing.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.graphics.model.TextFont;

abstract class MarkerC extends Value
{
    int index;

    public MarkerC() {
        // -1 means no index was parsed; execute and format both skip in that case.
        this.index = -1;
    }

    public abstract boolean usesFillIndex();

    @Override
    public int parse(final String line) {
        if (line.length() > 2) {
            this.index = NumberParser.parse(StringUtils.substring(line, 2));
        }
        return 0;
    }

    @Override
    public void execute(final Context context) {
        // Only 0 to 32767 leads to a lookup; for FI5, font 5 is fetched and selected.
        if (this.index >= 0 && this.index < 32768) {
            final TextFont font = context.getFonts().getFont(this.index);
            context.getState().selectFont(font, this.usesFillIndex());
        }
    }

    public final String format(final String name) {
        if (this.index >= 0) {
            final TextBuilder sb = new TextBuilder(name);
            sb.appendInt(this.index);
            sb.appendChar(';');
            return sb.toString();
        }
        // With no valid index the command prints as an empty string, not as the bare mnemonic.
        return StringUtils.EMPTY;
    }
}
