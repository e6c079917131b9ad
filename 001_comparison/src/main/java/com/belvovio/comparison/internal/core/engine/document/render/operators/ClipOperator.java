/*
 * Adds a clip rectangle to the page from a box operand, with an optional mode operand; execute
 * stores both operands and apply reads them, so execute must run first. On apply, the graphics
 * state is cast to PageStore when the context is a PclPageController and to ElementState
 * otherwise, and both branches run the same steps. Each branch draws the box as a closed
 * rectangle, records a new entry with addPage, marks the clip as changed, and then sets the mode
 * if one was given. Without a box operand, apply changes nothing, and a mode operand on its own is
 * ignored.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ShapeSink;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.core.engine.document.render.types.TypeUtils;

public class ClipOperator extends PclCommand {
    /**
     * Set by execute from the operand with attribute id 55; optional.
     */
    private Operand modeOperand;
    /**
     * Set by execute from attribute id 38; apply does nothing while this is null.
     */
    private Operand boxOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent)context;
        if (this.boxOperand != null) {
            if (TypeUtils.isInstanceOf(page, PclPageController.class)) {
                PageStore store = (PageStore)page.getGraphicsState();
                // A missing current entry triggers resetPages before any drawing, so the later
                // addPage and getCurrentEntry calls run against a reset store.
                if (store.getCurrentEntry() == null) {
                    store.resetPages();
                }

                // Adds the operand's box as a rectangle to the current graphics.
                Box box = this.createBoundingBox(this.getBox(this.boxOperand), context.getGraphics()).normalized();
                // addPage is called only after endShape, once the rectangle shape is complete.
                page.getGraphics().beginShape();
                ((ShapeSink)context.getGraphics()).addRectangle(box.normalized(), true);
                page.getGraphics().endShape();
                store.addPage();

                // The clip is marked changed whenever a box was added, whether or not a mode
                // operand is present.
                page.setClipChanged(true);
                // The mode goes to the entry that is current after addPage. A value of 1 gives
                // mode 0, and any other value, such as 0 or 2, gives mode 1. The entry is enabled
                // in both cases.
                if (this.modeOperand != null) {
                    int mode = this.getInteger(this.modeOperand);
                    store.getCurrentEntry().setEnabled(true);
                    if (mode == 1) {
                        store.getCurrentEntry().setMode(0);
                    } else {
                        store.getCurrentEntry().setMode(1);
                    }
                }
            } else {
                // Same sequence as the PageStore branch, run against the ElementState form of the
                // graphics state.
                ElementState state = (ElementState)page.getGraphicsState();
                if (state.getCurrentEntry() == null) {
                    state.resetPages();
                }

                Box box = this.createBoundingBox(this.getBox(this.boxOperand), context.getGraphics()).normalized();
                page.getGraphics().beginShape();
                ((ShapeSink)context.getGraphics()).addRectangle(box.normalized(), true);
                page.getGraphics().endShape();
                state.addPage();

                page.setClipChanged(true);
                if (this.modeOperand != null) {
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
     * Returns the hex form of the fixed code 104 through the inherited toHex.
     */
    @Override public String operatorName() {
        return toHex(104);
    }

    @Override
    protected void execute(Operand operand) {
        // The two checks are independent, so an operand matching neither id is dropped, and a
        // later operand with the same id replaces the earlier one.
        if (operand.getAttributeId() == 55) {
            this.modeOperand = operand;
        }

        if (operand.getAttributeId() == 38) {
            this.boxOperand = operand;
        }

    }
}
