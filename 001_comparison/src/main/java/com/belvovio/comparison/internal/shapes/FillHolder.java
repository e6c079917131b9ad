/*
 * Holds one fill choice for a parent chart context. A type byte selects between an owned solid
 * fill and a fill looked up by index through the style source, and resolveFill turns that choice
 * into a FillValue. Both owned parts are built with this holder as their parent.
 */
package com.belvovio.comparison.internal.shapes;

class FillHolder implements ChartContext {
    private ChartContext parent;
    private AxisManager solidFill;
    private BorderFormat blipFill;

    public final byte getFillType() {
        return fillType;
    }

    public final void setFillType(byte value) {
        fillType = value;
        markModified();
    }

    private byte fillType=0;

    public final StrokeFormat getSolidFill() {
        return solidFill;
    }

    public final ColorFill getBlipFill() {
        return blipFill;
    }

    private long index;

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
        markModified();
    }

    FillHolder(ChartContext parent) {
        this.parent = parent;

        solidFill = new AxisManager(this);
        blipFill = new BorderFormat(this);
    }

    /**
     * Type 1 gives the solid fill's value and type 2 gives the referenced fill. Type 0 and any
     * other value give null, meaning no fill.
     */
    final FillValue resolveFill(LoadFormatInfo bundle) {
        switch (getFillType()) {
            case 1:
                return solidFill.toFillValue();

            case 2:

                // The bundle's style source must be a StyleBuilder or the cast throws. The long
                // index is narrowed to int, and a missing reference falls back to
                // FillValue.DEFAULT instead of null.
                ReferencedFill bfc = ((StyleBuilder) bundle.getStyleSource()).getReferencedFill(bundle, (int) getIndex(), blipFill);
                return (bfc != null ? bfc.value : FillValue.DEFAULT);

            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final ChartContext getParent() {
        return parent;
    }

    private long modificationCount;

    /**
     * Each setter bumps this counter, so a changed type or index counts as one modification.
     */
    private void markModified() {
        modificationCount++;
    }
}
