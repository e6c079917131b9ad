/*
 * Command that takes no operands. When turned into tokens, it only writes a log line to
 * ContentSource and returns no token list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.components.core.page.printer.system.ContentSource;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;

public class BeginScanOperator extends PclCommand {

    @Override
    protected void execute(Operand operand) {

    }

    @Override
    public ItemCollection<Token> toOperatorList() {
        ContentSource.getInstance().writeLine("BeginScanCommand is executed");

        // The result is null rather than an empty collection.
        return null;
    }

    @Override
    public String getName() {
        return toHex(0xb6);
    }
}
