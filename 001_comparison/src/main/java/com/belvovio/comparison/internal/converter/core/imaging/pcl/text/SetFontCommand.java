/*
 * Represents a PCL text command, named from opcode byte 0x52, that captures a type-87 operand
 * through execute and, when applied, turns it into a string and asks the EmbeddedFontLoader font
 * handler to select the font of that name.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class SetFontCommand extends PclCommand {

    private Operand nameOperand;

    @Override
    public void apply(Context context) {
        // Without a name operand there is nothing to select, so apply leaves the handler
        // unchanged.
        if (nameOperand != null) {
            // The following cast throws ClassCastException unless the font handler is an
            // EmbeddedFontLoader.
            String name = getString(nameOperand);

            ((EmbeddedFontLoader) context.getFontHandler())
                    .selectFont(name);
        }
    }

    @Override
    public String getName() {
        return toHex(0x52);
    }

    @Override
    protected void execute(Operand operand) {
        // Only type 87 is kept, and the last one received wins.
        if (operand.getType() == 87) {
            this.nameOperand = operand;
        }
    }
}
