/*
 * A page block that carries a label, a style and visible and skipped flags. It can take over the
 * tail of another block's items and shifts vertically only while not skipped.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.contracts.objects.PageShape;

public class Section extends PageBlock implements Styled
{
    private boolean visible;
    private String label;
    private boolean skipped;
    private IPdfElement style;
    
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public void setLabel(final String label) {
        this.label = label;
    }
    
    public boolean isSkipped() {
        return this.skipped;
    }
    
    public void setSkipped(final boolean skipped) {
        this.skipped = skipped;
    }
    
    @Override
    public IPdfElement getStyle() {
        return this.style;
    }
    
    public void setStyle(final IPdfElement style) {
        this.style = style;
    }
    
    public Section(final int n, final String s) {
        super(n, s);
        this.init();
    }
    
    /**
     * Both flags start false, so a new section takes part in shifting until it is marked skipped.
     */
    private void init() {
        this.setVisible(false);
        this.setSkipped(false);
    }
    
    // Moves the items from the last page shape onwards out of the given block into this one.
    public void moveTail(final PageBlock block) {
        // The scan searches back from the end for the last PageShape. If none is found, the start
        // stays at the last index and only the last item moves. For example, [A, Shape, B, C]
        // moves Shape, B and C and leaves [A].
        int size = block.getItems().size() - 1;
        for (int i = size; i >= 0; --i) {
            if (b.j(block.getItems().get_Item(i), PageShape.class)) {
                size = i;
                break;
            }
        }
        this.getItems().c(block.getItems().cl(size, block.getItems().size() - size));
        block.getItems().removeRange(size, block.getItems().size() - size);
    }
    
    @Override
    public void shiftVertically(final double n) {
        // A skipped section is left untouched. Otherwise the style, which must be set by then,
        // receives setScale(n) before the items shift.
        if (!this.isSkipped()) {
            this.getStyle().setScale(n);
            super.shiftVertically(n);
        }
    }
}
