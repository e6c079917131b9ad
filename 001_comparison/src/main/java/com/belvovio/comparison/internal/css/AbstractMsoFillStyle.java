/*
 * Keeps a style's fill and optional effect. The fill is created as a solid fill on first read, so
 * getFill never returns null. copy extends the base copy by also copying both members.
 * getFillPaint resolves a chained fill through the target of the parent bookmark node.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

abstract class AbstractMsoFillStyle extends CssStyle implements CssPaintable {

    private BorderNode fill;
    protected SeriesList effect;


    @Override
    CssStyle copy(final boolean usePrinterMetrics, final CloneContext context) {
        // The base copy gives the new object, and the cast relies on it being of this class; fill
        // and effect are then replaced by their own copies so the copy does not share them with
        // this style.
        final AbstractMsoFillStyle result = (AbstractMsoFillStyle) super.copy(usePrinterMetrics, context);
        if (this.fill != null) {
            result.fill = this.fill.copy();
        }
        if (this.effect != null) {
            result.effect = this.effect.copy();
        }
        return result;
    }


    public final BorderNode getFill() {
        if (this.fill == null) {
            // Lazy default: a style that never had a fill set reads as a solid fill, and that
            // instance is kept for later reads and copies.
            this.fill = new SolidFill();
        }
        return this.fill;
    }
    public final void setFill(final BorderNode value) {
        this.fill = value;
    }



    public SeriesList getEffect() {
        return this.effect;
    }
    public void setEffect(final SeriesList value) {
        this.effect = value;
    }



    public boolean isTransparent() throws Exception {
        // Fill type 3 is never transparent; any other fill is transparent when either its opacity
        // or its colour alpha is below 1.0.
        return this.getFill() != null && this.getFill().getFillType() != 3 && (this.getFill().getOpacity() < 1.0 || this.getFill().getColorAlpha() < 1.0);
    }


    @Override
    public final BorderNode getFillPaint() {
        // A chained fill has no paint of its own, so the paint comes from the target of the parent
        // bookmark node, if that target is paintable; otherwise the result is null.
        if (!(this.getFill() instanceof ChainedEffect)) {
            return this.getFill();
        }
        final BookmarkNode node = TypeCast.safeCast(getParentNode(), BookmarkNode.class);
        if (node != null) {
            if (node.getTarget() instanceof CssPaintable) {
                return ((CssPaintable) node.getTarget()).getFillPaint();
            }
        }
        return null;
    }
}
