/*
 * Flushes the page content at this point in the command stream. Expanding the command gives an
 * end-section, a page-start and a clear-clip operator, followed by the command itself. Applying it
 * writes a log line and then flushes the context, which must be a PageContent. Any operands it is
 * given are ignored.
 */
package com.belvovio.comparison.internal.core.engine.document.render.pcl6;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.PageStartOperator;
import com.belvovio.comparison.internal.graphics.operators.ClearClipOperator;
import com.belvovio.comparison.internal.graphics.operators.EndSectionOperator;
import com.belvovio.comparison.internal.core.engine.document.render.system.Log;

public class PassthroughCommand extends PclCommand
{
    /**
     * There is nothing to read from the operands, so executeAll just pops them all with no effect.
     */
    @Override
    protected void execute(final Operand operand) {
    }
    
    @Override
    public ItemCollection<Token> toOperatorList() {
        final ItemCollection<Token> result = new ItemList<Token>();
        result.addItem(new EndSectionOperator());
        result.addItem(new PageStartOperator());
        result.addItem(new ClearClipOperator());
        result.addItem(this);
        return result;
    }
    
    @Override
    public void apply(final Context context) {
        // The context is cast without a check. A context that is not a PageContent fails with
        // ClassCastException after the log line has already been written.
        Log.getInstance().writeLine("Passthrough command is executed!!!");
        ((PageContent)context).flush();
    }
    
    @Override
    public String operatorName() {
        return toHex(191);
    }
}
