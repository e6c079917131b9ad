/*
 * Changes the mode of the graphics state's current entry, using the operand with attribute id 56.
 * The state is cast to PageStore for a PclPageController context and to ElementState otherwise,
 * with the same logic in both branches. No entry is ever created or added here, so when there is
 * no current entry the operand goes unused and nothing changes.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.core.engine.document.render.types.TypeUtils;

public class RenderModeOperator extends PclCommand {
    private Operand modeOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent)context;
        if (this.modeOperand != null) {
            if (TypeUtils.isInstanceOf(page, PclPageController.class)) {
                PageStore store = (PageStore)page.getGraphicsState();
                // The integer is read only once a current entry exists. A value of 1 sets mode 0,
                // and any other value, such as 0 or 2, sets mode 1. The entry's enabled flag is
                // not touched here.
                if (store.getCurrentEntry() != null) {
                    int mode = this.getInteger(this.modeOperand);
                    if (mode == 1) {
                        store.getCurrentEntry().setMode(0);
                    } else {
                        store.getCurrentEntry().setMode(1);
                    }
                }
            } else {
                // Same steps, run against the ElementState form of the graphics state.
                ElementState state = (ElementState)page.getGraphicsState();
                if (state.getCurrentEntry() != null) {
                    int mode = this.getInteger(this.modeOperand);
                    if (mode == 1) {
                        state.getCurrentEntry().setMode(0);
                    } else {
                        state.getCurrentEntry().setMode(1);
                    }
                }
            }
        }

    }

    /**
     * Returns the hex form of the fixed code 127.
     */
    @Override public String operatorName() {
        return toHex(127);
    }

    @Override
    protected void execute(Operand operand) {
        if (operand.getAttributeId() == 56) {
            this.modeOperand = operand;
        }

    }
}
