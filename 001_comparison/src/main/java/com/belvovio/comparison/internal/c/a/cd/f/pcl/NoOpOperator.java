/*
 * Command that ignores all operands and expands to no tokens: toOperatorList returns null rather
 * than an empty list, so the command adds nothing to the output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;

public class NoOpOperator extends PclCommand {

    @Override
    protected void execute(Operand operand) {

    }

    @Override
    public ItemCollection<Token> toOperatorList() {
        return null;
    }

    @Override
    public String getName() {
        return toHex(0xb8);
    }
}
