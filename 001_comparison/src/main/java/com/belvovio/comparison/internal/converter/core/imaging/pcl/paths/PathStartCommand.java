/*
 * Represents a PCL path command, named from opcode byte 0x5B, that keeps the type-77 operand
 * passed to execute and ignores any other operand type.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.paths;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

public class PathStartCommand extends PclCommand {

    /**
     * Stays null until execute sees a type-77 operand, and is replaced by each later one.
     */
    private Operand operand;

    @Override
    public ItemCollection<Token> toOperatorList() {
        return null;
    }

    @Override
    public String getName() {
        return toHex(0x5B);
    }

    @Override
    protected void execute(Operand operand) {
        // Only type 77 is kept, so operands of other types leave the field unchanged.
        if (operand.getType() == 77) {
            this.operand = operand;
        }
    }
}
