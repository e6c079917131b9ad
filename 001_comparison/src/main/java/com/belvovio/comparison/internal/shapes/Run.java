/*
 * Holds blur radius, alpha, style and a fill format, and tracks edits with a version count.
 * Setters and setParent bump changeCount, and getChangeCount adds the fill format's own version,
 * so an edit on either side gives a new count. Change events from the fill format go through
 * effectListener and onChange to the handlers held by listeners.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.vendor.office.shapes.common.holder.AccessorAnnotation;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public final class Run implements ShadowProperties, Versioned, ChartContext, EffectiveDataProvider, Cloneable {
    /**
     * Set inside listeners' initializer, which runs while fields are set up, before the
     * constructor body.
     */
    private ChangeHandler onChange;

    final AccessorAnnotation<ChangeHandler> listeners = new AccessorAnnotation<ChangeHandler>() {
        {
            onChange = new ChangeHandler() {
                @Override
                public void invoke() {
                    // Null handlers are skipped.
                    for (final ChangeHandler h : handlers) {
                        if (h != null) {
                            h.invoke();
                        }
                    }
                }
            };
        }
    };

    final ChangeDelegate effectListener = new ChangeDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.PresetShadow.OnEffectChanged()";
        }

        @Override
        public void handle() {
            notifyChanged();
        }
    };

    private float blurRadius;
    private double alpha;
    private BorderFormat fillFormat;
    private int style = 0;
    private ChartContext parent;
    private long changeCount;
    private FillStyle formatSet;
    private ChartElement2 effectList;

    /**
     * Subscribing effectListener passes fill edits on to the listeners. Without it, those edits
     * would change only getChangeCount.
     */
    Run(ChartContext parent) {
        this.parent = parent;
        this.fillFormat = new BorderFormat(this, 7);
        this.fillFormat.changed.add(this.effectListener);
    }

    @Override
    public final float getBlurRadius() {
        return blurRadius;
    }

    @Override
    public final void setBlurRadius(float value) {
        blurRadius = value;
        markChanged();
    }

    @Override
    public final double getAlpha() {
        return alpha;
    }

    @Override
    public final void setAlpha(double value) {
        alpha = value;
        markChanged();
    }

    @Override
    public final ColorFill getFillFormat() {
        return fillFormat;
    }

    @Override
    public final int getStyle() {
        return style;
    }

    @Override
    public final void setStyle(int value) {
        style = value;
        markChanged();
    }

    public final Styled getFormat() {
        return getFormatSet();
    }

    /**
     * Creates the FillStyle once but calls bindType on every access.
     */
    final FillStyle getFormatSet() {
        if (formatSet == null) {
            formatSet = new FillStyle(this);
        }
        formatSet.bindType(FillStyle.class);
        return formatSet;
    }

    @Override
    public final ChartContext getParent() {
        return parent;
    }

    /**
     * The shallow clone would share this fill format. The copy gets its own fill format and a
     * delegate bound to itself, so its fill edits do not reach this instance.
     */
    final Run copy() {
        final Run copy = (Run) memberwiseClone();
        copy.fillFormat = new BorderFormat(null);
        copy.fillFormat.copyFrom(this.fillFormat);
        copy.fillFormat.changed.add(new ChangeDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(copy) + "Aspose.Slides.Effects.PresetShadow.OnEffectChanged()";
            }

            @Override
            public void handle() {
                copy.notifyChanged();
            }
        });
        return copy;
    }

    final void setParent(ChartContext value) {
        parent = value;
        fillFormat.setParent(this);
        markChanged();
    }

    // sums own and fill format counters as unsigned 32-bit values
    @Override
    public final long getChangeCount() {
        // changeCount 4294967295 plus fill version 2, masked to 32 bits, gives 1, so the count
        // wraps around.
        return (this.changeCount & 0xffffffffL) + (this.fillFormat.getVersion() & 0xffffffffL) &
                0xffffffffL;
    }

    @Override
    public final ChartElement2 getEffectList() {
        // A found result is cached, but a null one is not, so a later call searches the parent
        // chain again.
        if (effectList == null) {
            ChartElement2[] found = new ChartElement2[]{effectList};
            ParentLookup.find(ChartElement2.class, parent, found);
            effectList = found[0];
        }
        return effectList;
    }

    private void markChanged() {
        this.changeCount++;
    }

    private void notifyChanged() {
        final ChangeHandler h = onChange;
        if (h == null || listeners.isEmpty()) {
            return;
        }
        h.invoke();
    }

    @Override
    public boolean equals(Object obj) {
        final Run other = TypeChecks.castOrNull(obj, Run.class);
        if (other == null) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        return Compare.areEqual(blurRadius, other.blurRadius)
                && Compare.doublesEqual(alpha, other.alpha)
                && Compare.areEqual(style, other.style)
                && Compare.objectsEqual(fillFormat, other.fillFormat);
    }

    @Override
    public int hashCode() {
        // Only style is hashed; blur, alpha and fill may be compared with tolerance in equals.
        return style;
    }

    /**
     * Object.clone copies fields shallowly, and Run is Cloneable, so the catch covers only an
     * unexpected failure.
     */
    protected Object memberwiseClone() {
        try {
            final Run copy = (Run) super.clone();
            if (fillFormat != null) {
                copy.fillFormat.copyFrom(fillFormat);
            }
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both effective views return the lazily created FillStyle.
     */
    @Override
    public Object getEffectiveObject() {
        return getFormat();
    }

    @Override
    public EffectiveData getEffective() {
        return getFormat();
    }
}
