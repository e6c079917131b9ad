/*
 * Emits a single polygon-mode token in place of drawing anything itself; it takes no operands.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.core.engine.page.document.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.drawing.commands.PolygonModeCommand;

public class NewPathOperator extends PclCommand {

    @Override
    public String getName() {
        return toHex(132);
    }

    @Override
    protected void execute(Operand operand) {
    }

    @Override
    public ItemCollection<Token> toOperatorList() {
        // Each call builds a new list holding one PolygonModeCommand set to mode 1.
        ItemCollection<Token> operators = new ItemList<Token>();
        PolygonModeCommand startPolygon = new PolygonModeCommand();
        startPolygon.setMode(1);
        operators.addItem(startPolygon);
        return operators;
    }
}
