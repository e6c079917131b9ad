/*
 * Defines a PCL command, named from opcode byte 0x5D, that takes no operands and does nothing when
 * executed.
 */
package com.belvovio.comparison.internal.converter.core.imaging.pcl.paths;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.converter.core.imaging.pcl.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

public class PathEndCommand extends PclCommand {

    @Override
    public ItemCollection<Token> toOperatorList() {
        return null;
    }

    @Override
    public String getName() {
        // The name comes from the opcode byte through the inherited toHex helper, so this constant
        // is what sets the command apart.
        return toHex(0x5D);
    }

    @Override
    protected void execute(Operand operand) {
    }
}
