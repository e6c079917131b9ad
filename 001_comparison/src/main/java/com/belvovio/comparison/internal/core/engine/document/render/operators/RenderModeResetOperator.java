/*
 * Starts a new entry in the graphics state and sets its mode from the operand with attribute id
 * 55. The state is a PageStore for PclPageController contexts and an ElementState otherwise, and
 * the logic is the same in both. If the state is empty and holds no entries, the current entry is
 * simply set to null. Otherwise addPage runs, collectPages follows if any entries exist, and the
 * current entry is enabled and given its mode. Without the operand, apply leaves the state alone.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.core.engine.document.render.model.PropertyWriter;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementStyle;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.core.engine.document.render.types.TypeUtils;

public class RenderModeResetOperator extends PclCommand {
    private Operand modeOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent)context;
        if (TypeUtils.isInstanceOf(page, PclPageController.class)) {
            PageStore store = (PageStore)page.getGraphicsState();
            if (this.modeOperand != null) {
                // A missing current entry triggers resetPages before the emptiness test below, so
                // that test sees the state after the reset.
                if (store.getCurrentEntry() == null) {
                    store.resetPages();
                }

                // The null branch needs both isEmpty and an entry count of zero. In that case the
                // mode operand is never read.
                if (store.isEmpty() && store.getEntries().size() == 0) {
                    store.setCurrentEntry((PropertyWriter)null);
                } else {
                    store.addPage();
                    // collectPages runs only when the entries list is non-empty after addPage.
                    if (store.getEntries().size() > 0) {
                        store.collectPages();
                    }

                    // An operand value of 1 selects mode 0, any other value mode 1.
                    int mode = this.getInteger(this.modeOperand);
                    // The entry is enabled before its mode is set, whatever the mode value is.
                    store.getCurrentEntry().setEnabled(true);
                    if (mode == 1) {
                        store.getCurrentEntry().setMode(0);
                    } else {
                        store.getCurrentEntry().setMode(1);
                    }
                }
            }
        } else {
            // This branch mirrors the PageStore one, but clears the entry with a null ElementStyle
            // instead of a null PropertyWriter.
            ElementState state = (ElementState)page.getGraphicsState();
            if (this.modeOperand != null) {
                if (state.getCurrentEntry() == null) {
                    state.resetPages();
                }

                if (state.isEmpty() && state.getEntries().size() == 0) {
                    state.setCurrentEntry((ElementStyle)null);
                } else {
                    state.addPage();
                    if (state.getEntries().size() > 0) {
                        state.collectPages();
                    }

                    int mode = this.getInteger(this.modeOperand);
                    state.getCurrentEntry().setEnabled(true);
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
     * Returns the hex form of the fixed code 103.
     */
    @Override public String operatorName() {
        return toHex(103);
    }

    @Override
    protected void execute(Operand operand) {
        // The same attribute id is used as the clip operator's mode operand; any other id is
        // ignored.
        if (operand.getAttributeId() == 55) {
            this.modeOperand = operand;
        }

    }
}
