/*
 * Represents a PCL text command, named from opcode byte 0x53, that collects a code operand (type
 * 81) and a data operand (type 82) through execute and, when applied, loads one character's data
 * into the context's font handler. The masked code is set first, then the data is loaded, and then
 * the glyph data is applied through the EmbeddedFontLoader.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class CharCodeCommand extends PclCommand {

    private Operand codeOperand;
    private Operand dataOperand;

    @Override
    public void apply(Context context) {
        // Does nothing unless a code operand was captured and the inherited getData returns
        // non-null.
        if (codeOperand != null && getData() != null) {
            // character codes are kept to 16 bits
            int index = getInteger(codeOperand) & 0xFFFF;

            context.getFontHandler().setCharCode(index);
            context.getFontHandler().loadCharData(getData());

            ((EmbeddedFontLoader) context.getFontHandler()).applyGlyphData();
        }
    }

    @Override
    public String getName() {
        return toHex(0x53);
    }

    @Override
    protected void execute(Operand operand) {
        // Each type fills its own field; a repeated type overwrites the earlier operand and other
        // types are ignored.
        if (operand.getType() == 81) {
            this.codeOperand = operand;
        } else if (operand.getType() == 82) {
            this.dataOperand = operand;
        }
    }
}
