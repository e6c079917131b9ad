/*
 * Names a PCL command by the hex form of 73, ignores every operand passed to it and defines no
 * apply step of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.textops;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class TextShowOperator extends PclCommand {
    @Override
    public String operatorName() {
        return toHex(73);
    }

    @Override
    protected void execute(Operand operand) {
    }
}
