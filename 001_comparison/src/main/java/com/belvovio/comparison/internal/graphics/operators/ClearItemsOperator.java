/*
 * Drops the current clip entries and returns the state to the level recorded in its clip state. A
 * PclPageController context takes one path and any other page content takes the other. There are
 * no operands, so execute works only from the state the context holds.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.model.PageClipState;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.state.ElementClipState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.utils.TypeUtils;

public class ClearItemsOperator extends PclCommand {
    @Override
    public void execute(Context context) {
        PageContent currentState = (PageContent) context;
        // A controller context holds a PageStore with a PageClipState, while other contexts hold
        // an ElementState with an ElementClipState. The casts below depend on this pairing.
        if (TypeUtils.isInstanceOf(currentState, PclPageController.class)) {
            PageStore page = (PageStore) currentState.getState();
            // Without a clip state nothing happens. With an empty entry list the snapshot or clear
            // step is skipped, but the level is still restored.
            if (page.getClipState() != null) {
                if (((PageClipState) page.getClipState()).getEntries().size() != 0) {
                    page.snapshotPages();
                }

                page.restoreLevel(((PageClipState) page.getClipState()).getLevel());
            }
        } else {
            ElementState state2 = (ElementState) currentState.getState();
            if (state2.getClipState() != null) {
                if (((ElementClipState) state2.getClipState()).getEntries().size() != 0) {
                    state2.clearEntries();
                }

                state2.restoreLevel(((ElementClipState) state2.getClipState()).getLevel());
            }
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(128);
    }

    @Override
    protected void acceptOperand(Operand operand) {}
}
