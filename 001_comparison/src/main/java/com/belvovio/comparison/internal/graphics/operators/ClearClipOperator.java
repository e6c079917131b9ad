/*
 * Resets the page's graphics state to a newly constructed default and takes no operands. It marks
 * the page dirty and then swaps the state object in the store. The store's type follows the page:
 * a PclPageController page holds a PageStore and gets a new GraphicsState, while any other page
 * holds an ElementState and gets a new ElementStyle.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementStyle;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.model.GraphicsState;

public class ClearClipOperator extends PclCommand {
    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        // The page is marked dirty on both branches, before the state is replaced.
        page.markDirty(true);
        // Each branch casts the store, so a store whose type does not match the page throws
        // ClassCastException.
        if (TypeUtils.isInstance(page, PclPageController.class)) {
            ((PageStore) page.getStore()).setState(new GraphicsState());
        } else {
            ((ElementState) page.getStore()).setState(new ElementStyle());
        }
    }

    @Override
    public String operatorName() {
        return toHex(105);
    }

    @Override
    protected void execute(Operand operand) {
    }
}
