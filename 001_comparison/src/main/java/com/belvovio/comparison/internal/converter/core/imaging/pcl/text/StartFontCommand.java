/*
 * Represents a PCL text command, named from opcode byte 0x4F, that collects a name operand (type
 * 87) and an index operand (type 88) and, when applied, hands both to the startFontData method of
 * the EmbeddedFontLoader font handler.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class StartFontCommand extends PclCommand {

    private Operand indexOperand;
    private Operand nameOperand;

    @Override
    public void apply(Context context) {
        // Both operands are required, and if either is missing apply does nothing.
        if (nameOperand != null &&
                indexOperand != null) {
            String name = getString(nameOperand);
            int index = getInteger(indexOperand);

            ((EmbeddedFontLoader) context.getFontHandler())
                    .startFontData(name, index);
        }
    }

    @Override
    public String getName() {
        return toHex(0x4F);
    }

    @Override
    protected void execute(Operand operand) {
        // Operands may arrive in any order because each is matched by type; a repeated type
        // replaces the earlier one.
        if (operand.getType() == 87) {
            this.nameOperand = operand;
        } else if (operand.getType() == 88) {
            this.indexOperand = operand;
        }
    }
}
