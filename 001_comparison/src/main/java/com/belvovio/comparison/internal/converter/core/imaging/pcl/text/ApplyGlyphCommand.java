/*
 * Represents a PCL text command, named from opcode byte 0x54, that ignores its operands and, when
 * applied, asks the context's font handler to apply its pending glyph data.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class ApplyGlyphCommand extends PclCommand {

    /**
     * The context's font handler must be an EmbeddedFontLoader, or the cast throws
     * ClassCastException.
     */
    @Override
    public void apply(Context context) {
        ((EmbeddedFontLoader) context.getFontHandler())
                .applyGlyphData();
    }

    @Override
    public String getName() {
        return toHex(0x54);
    }

    /**
     * Operands carry nothing for this command, so execute keeps no state.
     */
    @Override
    protected void execute(Operand operand) {
    }
}
