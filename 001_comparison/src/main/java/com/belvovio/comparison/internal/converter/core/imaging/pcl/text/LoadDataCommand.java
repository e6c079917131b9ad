/*
 * Represents a PCL text command, named from opcode byte 0x50, that passes the inherited data block
 * to the context's font handler through loadData when applied, while execute keeps only a type-86
 * operand.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.text;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;

public class LoadDataCommand extends PclCommand {

    @Override
    public void apply(Context context) {
        // Skipped when no data is attached, so loadData is never called with null.
        if (getData() != null) {
            context.getFontHandler().loadData(getData());
        }
    }

    @Override
    public String getName() {
        return toHex(0x50);
    }

    @Override
    protected void execute(Operand operand) {
        // Only a type-86 operand is kept, and a later one replaces it.
        if (operand.getType() == 86) {
            this.dataOperand = operand;
        }
    }

    private Operand dataOperand;
}
