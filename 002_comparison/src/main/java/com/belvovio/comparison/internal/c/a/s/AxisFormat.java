/*
 * Holds the fill, line and effect formats of one chart axis, each created with this object as
 * owner, plus its native chart data. The line's solid fill colour type is set to 0 at
 * construction. The owning presentation is looked up lazily through the parent axis, and the
 * version combines the three format versions.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AxisFormat implements IAxisFormat, IFormatHolder {
    private FillFormat fillFormat;
    private LineFormat lineFormat;
    private EffectFormat effectFormat;
    private ChartDataHolder dataHolder = new ChartDataHolder();
    private Axis parentAxis;
    private IPresentationComponent presentationComponent;

    AxisFormat(Axis parentImmediate) {
        this.parentAxis = parentImmediate;
        this.fillFormat = new FillFormat(this);
        this.lineFormat = new LineFormat(this);
        this.lineFormat.getFillFormat().getSolidFillColor().setColorType(0);
        this.effectFormat = new EffectFormat(this);
    }

    final ChartDataHolder getNativeData() {
        return this.dataHolder;
    }

    @Override
    public final IFillFormat getFill() {
        return this.fillFormat;
    }

    @Override
    public final ILineFormat getLine() {
        return this.lineFormat;
    }

    @Override
    public final IEffectFormat getEffect() {
        return this.effectFormat;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return this.parentAxis;
    }

    /**
     * Resolves through ComponentResolver, using a one-slot array as an out-parameter. The result
     * is cached; a null result means the lookup runs again on the next call.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (this.presentationComponent == null) {
            IPresentationComponent[] tempValue = new IPresentationComponent[] { this.presentationComponent };
            ComponentResolver.resolve(IPresentationComponent.class, this.parentAxis, tempValue);
            this.presentationComponent = tempValue[0];
        }

        return this.presentationComponent;
    }

    /**
     * Sums the three versions modulo 2^32: each is masked to 32 bits and the total wraps, so
     * versions 0xFFFFFFFF, 1 and 5 give 5.
     */
    @Override
    public final long getVersion() {
        return (((this.fillFormat.getVersion() & 4294967295L) + (this.lineFormat.getVersion() & 4294967295L)) & 4294967295L)
                + (this.effectFormat.getVersion() & 4294967295L) & 4294967295L;
    }
}
