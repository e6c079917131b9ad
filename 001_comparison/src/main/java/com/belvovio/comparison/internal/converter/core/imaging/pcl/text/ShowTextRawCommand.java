/*
 * Represents a PCL text command, named from opcode byte 0xA9, that collects codes, adjustments and
 * offsets by operand types 90, 93 and 94 and, when applied, draws the codes on the PageContent
 * context with the final showText flag set to true. A context that is not a PageContent makes the
 * cast throw ClassCastException.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class ShowTextRawCommand extends PclCommand {

    private Operand adjustmentOperand;
    private Operand offsetOperand;
    private Operand codesOperand;

    @Override
    public void apply(Context context) {
        // apply does nothing until execute has received a type-90 operand.
        if (codesOperand != null) {
            int[] codes = getIntegerArray(codesOperand);
            char[] text = new char[codes.length];

            for (int index = 0; index < codes.length; index++) {
                // Each int is narrowed to a char, keeping its low 16 bits; a code of 0x1FFFF
                // becomes 0xFFFF.
                text[index] = (char) codes[index];
            }

            // Absent adjustments or offsets reach showText as null.
            int[] adjustments = null;
            int[] offsets = null;

            if (adjustmentOperand != null) {
                adjustments = getIntegerArray(adjustmentOperand);
            }

            if (offsetOperand != null) {
                offsets = getIntegerArray(offsetOperand);
            }

            ((PageContent) context).showText(text, adjustments,
                    offsets, true);
        }
    }

    @Override
    public String getName() {
        return toHex(0xA9);
    }

    @Override
    protected void execute(Operand operand) {
        // The operand type picks the slot; repeats overwrite the earlier operand and unknown types
        // are ignored.
        if (operand.getType() == 90) {
            this.codesOperand = operand;
        } else if (operand.getType() == 93) {
            this.adjustmentOperand = operand;
        } else if (operand.getType() == 94) {
            this.offsetOperand = operand;
        }
    }
}
