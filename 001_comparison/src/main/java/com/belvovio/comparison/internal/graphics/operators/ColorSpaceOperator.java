/*
 * Rebuilds the page's clip state along one of two parallel paths, PageStore for a
 * PclPageController page and ElementState for any other page. When an operand with code 55 is
 * recorded, it marks the page dirty, resets the store and flushes any pending clip. It then either
 * drops the state, when the store is empty and has no items, or adds an entry, collects items and
 * enables the clip rule with a winding rule chosen from the operand. Both paths end by clearing
 * the store and setting the clip bounds to null.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ElementStyle;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.model.GraphicsState;

public class ColorSpaceOperator extends PclCommand {
    private Operand colorOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;
        if ((TypeUtils.isInstance(page, PclPageController.class))) {
            PageStore store = (PageStore) page.getStore();
            // Without the operand only the two closing steps run.
            if ((colorOperand != null)) {
                page.markDirty(true);
                store.resetPages();
                if (page.getClipper().hasPendingClip()) {
                    page.getClipper().flushClip();
                }
                // Both conditions must hold for the state to be dropped. A store that is not
                // empty, or that still holds items, takes the else branch.
                if ((store.isEmpty() && (store.getItems().size() == 0))) {
                    store.setState((GraphicsState) null);
                } else {
                    store.addPage();
                    // The size is checked again after addPage, so collectPages runs only if items
                    // exist at that point.
                    if ((store.getItems().size() > 0)) {
                        store.collectPages();
                    }
                    int value = getInteger(colorOperand);
                    store.getClipRule().setEnabled(true);
                    // An operand value of 1 selects winding rule 0, and any other value, such as 0
                    // or 2, selects rule 1.
                    if ((value == 1)) {
                        store.getClipRule().setWindingRule(0);
                    } else {
                        store.getClipRule().setWindingRule(1);
                    }
                }
            }
            // These steps run whether or not an operand was recorded, so the command always ends
            // with cleared pages and no clip bounds.
            store.clearPages();
            page.getClipper().setClipBounds((float[]) null);
        } else {
            ElementState elementState = (ElementState) page.getStore();
            // This branch follows the PageStore branch step for step, using the element methods.
            if ((colorOperand != null)) {
                page.markDirty(true);
                elementState.resetElements();
                if (page.getClipper().hasPendingClip()) {
                    page.getClipper().flushClip();
                }
                if ((elementState.isEmpty() && (elementState.getItems().size() == 0))) {
                    elementState.setState((ElementStyle) null);
                } else {
                    elementState.addElement();
                    if ((elementState.getItems().size() > 0)) {
                        elementState.collectElements();
                    }
                    int value = getInteger(colorOperand);
                    elementState.getClipRule().setEnabled(true);
                    if ((value == 1)) {
                        elementState.getClipRule().setWindingRule(0);
                    } else {
                        elementState.getClipRule().setWindingRule(1);
                    }
                }
            }
            elementState.clearElements();
            page.getClipper().setClipBounds((float[]) null);
        }
    }

    @Override
    public String operatorName() {
        return toHex(98);
    }

    @Override
    protected void execute(Operand operand) {
        // Only code 55 is kept, and a repeated operand replaces the earlier one.
        if ((operand.getCode() == 55)) {
            colorOperand = operand;
        }
    }
}
