/*
 * Holds one color choice for a parent chart context. A type byte selects between an owned
 * FillFormat2 color and a style referenced by index. resolveColor returns the chosen entity list
 * and resolveFill returns a StyleValue. Setters count modifications.
 */
package com.belvovio.comparison.internal.shapes;

class PaintHolder implements ChartContext {
    private ChartContext parent;
    private FillFormat2 color;
    private BorderFormat blipFill;

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
        markModified();
    }

    private long index;

    public final IFillFormat getColor() {
        return color;
    }

    public final ColorFill getBlipFill() {
        return blipFill;
    }

    public final byte getFillType() {
        return fillType;
    }

    public final void setFillType(byte value) {
        fillType = value;
        markModified();
    }

    private byte fillType=0;

    PaintHolder(ChartContext parent) {
        this.parent = parent;

        color = new FillFormat2(this);
        blipFill = new BorderFormat(this);
        fillType = 0;
    }

    /**
     * Type 1 returns the owned color and type 2 returns the referenced style. Type 0 and any other
     * value return null.
     */
    final EntityList resolveColor(LoadFormatInfo bundle, StyleContext context) {
        switch (getFillType()) {
            case 1:
                return color;

            case 2:
                // The passed context, not the bundle's style source, must be a StyleBuilder here.
                // A missing reference is returned as null, unlike resolveFill.
                return ((StyleBuilder) context).getReferencedStyle(bundle, (int) getIndex(), blipFill);

            case 0:
                return null;
            default:
                return null;
        }
    }

    final StyleValue resolveFill(LoadFormatInfo bundle) {
        switch (getFillType()) {
            case 1:
                return color.toStyleValue();

            case 2:
                // A missing reference falls back to StyleValue.DEFAULT, so only types other than 1
                // and 2 give null.
                ReferencedStyle bfc = ((StyleBuilder) bundle.getStyleSource()).getReferencedStyle(bundle, (int) getIndex(), blipFill);
                return (bfc != null ? bfc.value : StyleValue.DEFAULT);

            case 0:
                return null;
            default:
                return null;
        }
    }

    private long modificationCount;

    @Override
    public final ChartContext getParent() {
        return parent;
    }

    private void markModified() {
        modificationCount++;
    }
}
