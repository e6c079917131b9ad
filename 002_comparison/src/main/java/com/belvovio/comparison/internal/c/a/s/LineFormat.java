package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

/**
 * Encapsulates format of lines.
 */
public class LineFormat extends PVIObject implements ILineFormat {
    /**
     * Initializes a new instance of LineFormat class.
     *
     * @param parentImmediate The parent object.
     */
    LineFormat(IShapeParent parentImmediate) {
        super(parentImmediate);
    }

    private FormatChangeHandler formatChangedHandler;
    /**
     * The initializer of this anonymous event assigns formatChangedHandler, which forwards to
     * every registered handler; notifyFormatChanged calls that field, not the event.
     */
    final ChangeEvent<FormatChangeHandler> formatChangedEvent = new ChangeEvent<FormatChangeHandler>() {
        {
            formatChangedHandler = new FormatChangeHandler() {
                @Override
                public void onChange(LineFormat value) {
                    for (FormatChangeHandler handler : handlers) {
                        handler.onChange(value);
                    }
                }
            };
        }
    };
    private SketchChangeHandler sketchChangedHandler;
    /**
     * Built the same way as formatChangedEvent: the initializer assigns sketchChangedHandler,
     * which notifySketchChanged calls.
     */
    final ChangeEvent<SketchChangeHandler> sketchChangedEvent = new ChangeEvent<SketchChangeHandler>() {
        {
            sketchChangedHandler = new SketchChangeHandler() {
                @Override
                public void onChange() {
                    for (SketchChangeHandler handler : handlers) {
                        handler.onChange();
                    }
                }
            };
        }
    };

    /**
     * Fill changes arrive through two channels, changeEvent here and listenerHolder below, and
     * both end in notifyFormatChanged.
     */
    private final FillChangeListener fillChangedListener = new FillChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.LineFormat.OnLineFormatChanged()";
        }

        @Override
        public void onChange() {
            notifyFormatChanged();
        }
    };

    private final LineChangeListener lineChangedListener = new LineChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.LineFormat.OnLineFormatChanged()";
        }

        @Override
        public void onChange() {
            notifyFormatChanged();
        }
    };

    private final ChangeListener sketchChangedListener = new ChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.LineFormat.OnSketchFormatChanged()";
        }

        @Override
        public void onChange() {
            notifySketchChanged();
        }
    };

    private LineFillFormat fillFormat;
    private SketchFormat sketchFormat;
    private ThemeOverrideScope effectiveData;

    /**
     * {@inheritDoc}
     */
    @Override
    void onUpdate() {
        // Each update creates new fill and sketch formats and subscribes to them; from then on
        // getFillFormat and getSketchFormat return the new instances.
        fillFormat = new LineFillFormat(this);
        fillFormat.changeEvent.addListener(fillChangedListener);
        fillFormat.listenerHolder.addListener(lineChangedListener);

        sketchFormat = new SketchFormat(this);
        sketchFormat.listenerHolder.addListener(sketchChangedListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Object getValue() {
        // getActualFormat casts the parent reference's value to LineFormatData, so this must keep
        // returning that type.
        return new LineFormatData(getParent_Immediate(), fillFormat, sketchFormat);
    }

    /**
     * Gets the actual line data.
     */
    final LineFormatData getActualFormat() {
        // Valid only while the parent reference is defined; callers check isDefined or call
        // ensureDefined first.
        return (LineFormatData) getParentReference().getValue();
    }

    /**
     * Returns {@code true} when no format is defined.
     *
     * @return Property value
     */
    @Override
    public final boolean isFormatNotDefined() {
        // An undefined reference counts as not defined without reading the data, which would not
        // be valid then.
        return !getParentReference().isDefined() || getActualFormat().isFormatNotDefined();
    }


    /**
     * Returns fill format data.
     *
     * @return Property value.
     */
    @Override
    public final ILineFillFormat getFillFormat() {
        getParentReference().touch();
        return fillFormat;
    }

    /**
     * Returns the sketch format.
     *
     * @return Property value.
     */
    @Override
    public final ISketchFormat getSketchFormat() {
        getParentReference().touch();
        return sketchFormat;
    }

    /**
     * Gets the width of a line.
     *
     * @return Property value
     */
    @Override
    public final double getWidth() {
        // Reads fall back to LineFormatData.DEFAULT and never define the reference; the other
        // getters follow the same pattern.
        if (getParentReference().isDefined()) {
            return getActualFormat().getWidth();
        }

        return LineFormatData.DEFAULT.getWidth();
    }

    /**
     * Sets the width of the line.
     *
     * @param value Property value
     */
    @Override
    public final void setWidth(double value) {
        // The change is recorded against the default first; the value is stored and listeners
        // notified only if the reference is defined after that call. Otherwise nothing is written
        // here. All setters below follow this order.
        getParentReference().recordChange(LineFormatData.DEFAULT.getWidth(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setWidth(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the dash style property.
     *
     * @return Property value
     */
    @Override
    public final byte getDashStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getDashStyle();
        }

        return LineFormatData.DEFAULT.getDashStyle();
    }

    /**
     * Sets the dash style property.
     *
     * @param value Property value
     */
    @Override
    public final void setDashStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getDashStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setDashStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the custom dash pattern property.
     *
     * @return Property value
     */
    @Override
    public final float[] getCustomDashPattern() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getCustomDashPattern();
        }

        return LineFormatData.DEFAULT.getCustomDashPattern();
    }

    /**
     * Sets the custom dash pattern property.
     *
     * @param value Property value
     */
    @Override
    public final void setCustomDashPattern(float[] value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getCustomDashPattern(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setCustomDashPattern(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the ends cap style.
     *
     * @return Property value
     */
    @Override
    public final byte getCapStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getCapStyle();
        }

        return LineFormatData.DEFAULT.getCapStyle();
    }

    /**
     * Sets the ends cap style.
     *
     * @param value Property value
     */
    @Override
    public final void setCapStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getCapStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setCapStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the line style.
     *
     * @return Property value
     */
    @Override
    public final byte getStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getStyle();
        }

        return LineFormatData.DEFAULT.getStyle();
    }

    /**
     * Sets the line style.
     *
     * @param value Property value
     */
    @Override
    public final void setStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the alignment of a pen.
     *
     * @return Property value
     */
    @Override
    public final byte getAlignment() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getAlignment();
        }

        return LineFormatData.DEFAULT.getAlignment();
    }

    /**
     * Sets the alignment of a pen.
     *
     * @param value Property value
     */
    @Override
    public final void setAlignment(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getAlignment(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setAlignment(value);
            notifyFormatChanged();
        }
    }

    /**
     * Gets the join style.
     *
     * @return Property value
     */
    @Override
    public final byte getJoinStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getJoinStyle();
        }

        return LineFormatData.DEFAULT.getJoinStyle();
    }

    /**
     * Sets the join style.
     *
     * @param value Property value
     */
    @Override
    public final void setJoinStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getJoinStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setJoinStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Specifies the limit for a miter join.
     *
     * @return Property value
     */
    @Override
    public final float getMiterLimit() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getMiterLimit();
        }

        return LineFormatData.DEFAULT.getMiterLimit();
    }

    /**
     * Specifies the limit for a miter join.
     *
     * @param value Property value
     */
    @Override
    public final void setMiterLimit(float value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getMiterLimit(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setMiterLimit(value);
            notifyFormatChanged();
        }
    }

    /**
     * Used to determine if the shape has an arrow at the beginning of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getBeginArrowheadStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getBeginArrowheadStyle();
        }

        return LineFormatData.DEFAULT.getBeginArrowheadStyle();
    }

    /**
     * Used to determine if the shape has an arrow at the beginning of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setBeginArrowheadStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getBeginArrowheadStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setBeginArrowheadStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Used to determine if the shape has an arrow at the end of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getEndArrowheadStyle() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getEndArrowheadStyle();
        }

        return LineFormatData.DEFAULT.getEndArrowheadStyle();
    }

    /**
     * Used to determine if the shape has an arrow at the end of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setEndArrowheadStyle(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getEndArrowheadStyle(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setEndArrowheadStyle(value);
            notifyFormatChanged();
        }
    }

    /**
     * Width of arrow at the beginning of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getBeginArrowheadWidth() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getBeginArrowheadWidth();
        }

        return LineFormatData.DEFAULT.getBeginArrowheadWidth();
    }

    /**
     * Width of arrow at the beginning of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setBeginArrowheadWidth(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getBeginArrowheadWidth(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setBeginArrowheadWidth(value);
            notifyFormatChanged();
        }
    }

    /**
     * Width of arrow at the end of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getEndArrowheadWidth() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getEndArrowheadWidth();
        }

        return LineFormatData.DEFAULT.getEndArrowheadWidth();
    }

    /**
     * Width of arrow at the end of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setEndArrowheadWidth(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getEndArrowheadWidth(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setEndArrowheadWidth(value);
            notifyFormatChanged();
        }
    }

    /**
     * Length of arrow at the beginning of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getBeginArrowheadLength() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getBeginArrowheadLength();
        }

        return LineFormatData.DEFAULT.getBeginArrowheadLength();
    }

    /**
     * Length of arrow at the beginning of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setBeginArrowheadLength(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getBeginArrowheadLength(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setBeginArrowheadLength(value);
            notifyFormatChanged();
        }
    }

    /**
     * Length of arrow at the end of the path.
     *
     * @return Property value
     */
    @Override
    public final byte getEndArrowheadLength() {
        if (getParentReference().isDefined()) {
            return getActualFormat().getEndArrowheadLength();
        }

        return LineFormatData.DEFAULT.getEndArrowheadLength();
    }

    /**
     * Length of arrow at the end of the path.
     *
     * @param value Property value
     */
    @Override
    public final void setEndArrowheadLength(byte value) {
        getParentReference().recordChange(LineFormatData.DEFAULT.getEndArrowheadLength(), value);
        if (getParentReference().isDefined()) {
            getActualFormat().setEndArrowheadLength(value);
            notifyFormatChanged();
        }
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return {@code true} if the specified object is equal to the current object; otherwise, {@code false}.
     */
    @Override
    public final boolean equals(ILineFormat obj) {
        // Only LineFormat instances can be equal. Whichever side has defined data does the
        // comparison, and two undefined formats are equal.
        LineFormat objBase = TypeChecks.tryCast(obj, LineFormat.class);
        if (objBase == null) {
            return false;
        }

        if (getParentReference().isDefined()) {
            return getActualFormat().equals(objBase);
        }
        if (objBase.getParentReference().isDefined()) {
            return objBase.getActualFormat().equals(this);
        }
        return true;
    }

    /**
     * Returns the effective data of the line format.
     *
     * @return Property value
     */
    @Override
    public final ILineFormatEffectiveData getEffective() {
        return getEffectiveData();
    }

    /**
     * Returns true if dash style is defined.
     */
    final boolean isDashStyleDefined() {
        if (getParentReference().isDefined()) {
            return getActualFormat().isDashStyleDefined();
        }

        return LineFormatData.DEFAULT.isDashStyleDefined();
    }

    /**
     * Copy values from specified format.
     *
     * @param source Format which values will be copied.
     */
    final void copyFrom(ILineFormat source) {
        // Copying between two undefined formats is skipped so that it does not define this one;
        // otherwise the data is defined before it is written.
        if (isFormatNotDefined() && source.isFormatNotDefined()) {
            return;
        }

        getParentReference().ensureDefined();
        getActualFormat().copyFrom(source);
        notifyFormatChanged();
    }

    /**
     * Merges data from specified format.
     *
     * @param source Format which data will be merged.
     */
    final void mergeFrom(ILineFormat source) {
        // Same guard as copyFrom, but no change notification is raised.
        if (isFormatNotDefined() && source.isFormatNotDefined()) {
            return;
        }

        getParentReference().ensureDefined();
        getActualFormat().mergeFrom(source);
    }

    /**
     * Applies values from specified effective data.
     *
     * @param source Data which values will be applied.
     */
    final void applyEffectiveData(ILineFormatEffectiveData source) {
        // Always defines the data, even when the source holds only defaults.
        getParentReference().ensureDefined();
        getActualFormat().applyEffectiveData(source);
        notifyFormatChanged();
    }

    /**
     * Create a new copy of the line format.
     *
     * @return A new copy of the line format.
     */
    final LineFormat copy() {

        // The copy shares this format's immediate parent but is not added to any collection and
        // has no listeners.
        LineFormat result = new LineFormat(getParent_Immediate());
        result.copyFrom(this);

        return result;
    }

    /**
     * Return effective data of the format.
     */
    final ThemeOverrideScope getEffectiveData() {
        // A scope found for this format is returned without caching; only a newly created scope is
        // cached. Either way it is refreshed on every call, until resetEffectiveData clears the
        // cache.
        if (effectiveData == null) {
            ThemeOverrideScope effectiveScope = ThemeOverrideScope.find(this);
            if (effectiveScope != null) {
                return effectiveScope;
            }

            effectiveData = new ThemeOverrideScope(this);
        }
        effectiveData.refresh();

        return effectiveData;
    }

    /**
     * Called when some data changed.
     */
    private void notifyFormatChanged() {
        // Suppressed while the event is already dispatching, so a handler that changes the format
        // does not re-enter notification.
        FormatChangeHandler handler = formatChangedHandler;
        if (handler != null && !formatChangedEvent.isInvoking()) {
            handler.onChange(this);
        }
    }

    /**
     * Called when sketch format changed.
     */
    private void notifySketchChanged() {
        // Same re-entry guard as notifyFormatChanged.
        SketchChangeHandler handler = sketchChangedHandler;
        if (handler != null && !sketchChangedEvent.isInvoking()) {
            handler.onChange();
        }
    }

    /**
     * Sets the shape of the format and resets cached data.
     *
     * @param shape Loaded shape.
     */
    final void loadFromShape(Shape shape) {
        // The shape is set before the parent and the effective cache are reset, so no effective
        // data from the previous shape stays cached.
        setShape(shape);
        reset_Parent_IPresentationComponent();
        resetEffectiveData();
    }

    /**
     * Resets effective data.
     */
    final void resetEffectiveData() {
        effectiveData = null;
    }
}
