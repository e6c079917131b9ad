/*
 * Command that takes no operands and does not draw through a context. Instead it expands into a
 * one-item token list holding a PolygonModeCommand set to mode 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.drawing.commands.PolygonModeCommand;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PageStartOperator extends PclCommand {

    @Override
    protected void execute(Operand operand) {

    }

    @Override
    public ItemCollection<Token> toOperatorList() {
        // A new list and command are built on each call, so callers get a list of their own that
        // no other call shares.
        ItemCollection<Token> items = new ItemList<>();

        PolygonModeCommand polygonModeCommand = new PolygonModeCommand();
        polygonModeCommand.setMode(0);
        items.addItem(polygonModeCommand);

        return items;
    }

    @Override
    public String getName() {
        return toHex(0x85);
    }
}
