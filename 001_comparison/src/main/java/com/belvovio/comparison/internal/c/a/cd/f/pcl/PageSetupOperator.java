/*
 * Command that takes no operands and expands into a single BoldOffCode token. The token is built
 * fresh, in a new list, on every call to toOperatorList.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.formatting.codes.BoldOffCode;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PageSetupOperator extends PclCommand {

    @Override
    protected void execute(Operand operand) {

    }

    @Override
    public ItemCollection<Token> toOperatorList() {
        // Each call returns its own one-element list, so no token object is shared between calls.
        ItemCollection<Token> items = new ItemList<>();

        items.addItem(new BoldOffCode());

        return items;
    }

    @Override
    public String getName() {
        return toHex(0xb2);
    }
}
