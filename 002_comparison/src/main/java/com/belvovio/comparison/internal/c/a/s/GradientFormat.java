/*
 * GradientFormat is a view of gradient settings whose data lives in a NativeGradientFormat reached
 * through getParentReference. Getters return the cached format's value when a backing value
 * exists, and otherwise the matching field of NativeGradientFormat.defaults. Setters call
 * prepareWrite with the default and the new value, then update the cached format only if a backing
 * value exists after that call. onUpdate builds the stops, offsets and scales and subscribes
 * handlers to them, and getValue wraps those same objects in a new NativeGradientFormat. Edits to
 * the stop collection come back through changedHandler to notifyChanged and on to this format's
 * listeners.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

/**
 * Holds gradient parameters.
 */
public final class GradientFormat extends PVIObject implements IGradientFormat {
    private GradientStopCollection stops;
    private FloatValueHolder offsets;
    private FloatValueHolder scales;
    private IGradientChangeCallback changeListeners;
    /**
     * The initializer stores a callback in changeListeners that calls every listener registered
     * here; notifyChanged invokes it.
     */
    final ChangeEvent<IGradientChangeCallback> changeNotifier = new ChangeEvent<IGradientChangeCallback>() {
        {
            changeListeners = new IGradientChangeCallback() {
                @Override
                public void invoke() {
                    for (IGradientChangeCallback listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };

    /**
     * Forwards stop-collection changes to this format's listeners.
     */
    private final IStopsChangeCallback changedHandler = new IStopsChangeCallback() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
        }

        @Override
        public void invoke() {
            notifyChanged();
        }
    };

    /**
     * Registered on the offsets and scales notifiers in onUpdate; here it supplies only a delegate
     * id.
     */
    private final ValueChangedDelegate valueChangedHandler = new ValueChangedDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.GradientFormat.OnGradientFormatChanged()";
        }
    };

    GradientFormat(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
        // Builds new holders each time and subscribes the handlers to them; getValue then wraps
        // these same instances.
        stops = new GradientStopCollection(this);
        offsets = new FloatValueHolder();
        scales = new FloatValueHolder();
        stops.changeNotifier.add(changedHandler);
        offsets.changeNotifier.add(valueChangedHandler);
        scales.changeNotifier.add(valueChangedHandler);
    }

    @Override
    Object getValue() {
        return new NativeGradientFormat(getParent_Immediate(), stops, offsets, scales);
    }

    final NativeGradientFormat getCachedFormat() {
        // Casts the backing value. Callers check hasValue or call beginWrite before using the
        // result.
        return (NativeGradientFormat) getParentReference().get();
    }

    /**
     * Gets the tile flip mode.
     */
    @Override
    public final int getTileFlip() {
        // With no backing value, reads fall back to the shared defaults and do not create one.
        return getParentReference().hasValue()
                ? getCachedFormat().getTileFlip()
                : NativeGradientFormat.defaults.getTileFlip();
    }

    /**
     * Sets the tile flip mode.
     */
    @Override
    public final void setTileFlip(int value) {
        // prepareWrite receives both the default and the new value; the cached format is written
        // only when a backing value exists afterwards.
        getParentReference().prepareWrite(NativeGradientFormat.defaults.getTileFlip(), value);
        if (getParentReference().hasValue()) {
            getCachedFormat().setTileFlip(value);
        }
    }

    /**
     * Gets how gradient changes its colors (see IGradientDirection).
     */
    @Override
    public final int getGradientDirection() {
        return getParentReference().hasValue()
                ? getCachedFormat().getGradientDirection()
                : NativeGradientFormat.defaults.getGradientDirection();
    }

    /**
     * Sets how gradient changes its colors (see IGradientDirection).
     */
    @Override
    public final void setGradientDirection(int value) {
        getParentReference().prepareWrite(NativeGradientFormat.defaults.getGradientDirection(), value);
        if (getParentReference().hasValue()) {
            getCachedFormat().setGradientDirection(value);
        }
    }

    /**
     * Gets the direction of a linear gradient.
     */
    @Override
    public final float getLinearGradientAngle() {
        return getParentReference().hasValue()
                ? getCachedFormat().getLinearGradientAngle()
                : NativeGradientFormat.defaults.getLinearGradientAngle();
    }

    /**
     * Sets the direction of a linear gradient.
     */
    @Override
    public final void setLinearGradientAngle(float value) {
        getParentReference().prepareWrite(NativeGradientFormat.defaults.getLinearGradientAngle(), value);
        if (getParentReference().hasValue()) {
            getCachedFormat().setLinearGradientAngle(value);
        }
    }

    /**
     * Automatically scale fill on change of shape bounds.
     */
    @Override
    public final byte getLinearGradientScaled() {
        return getParentReference().hasValue()
                ? getCachedFormat().getLinearGradientScaled()
                : NativeGradientFormat.defaults.getLinearGradientScaled();
    }

    /**
     * Automatically scale fill on change of shape bounds.
     */
    @Override
    public final void setLinearGradientScaled(byte value) {
        getParentReference().prepareWrite(NativeGradientFormat.defaults.getLinearGradientScaled(), value);
        if (getParentReference().hasValue()) {
            getCachedFormat().setLinearGradientScaled(value);
        }
    }

    /**
     * Gets a preset or custom gradient shape (see {@link GradientShape})
     */
    @Override
    public final byte getGradientShape() {
        return getParentReference().hasValue()
                ? getCachedFormat().getGradientShape()
                : NativeGradientFormat.defaults.getGradientShape();
    }

    /**
     * Sets a preset or custom gradient shape (see {@link GradientShape})
     */
    @Override
    public final void setGradientShape(byte value) {
        getParentReference().prepareWrite(NativeGradientFormat.defaults.getGradientShape(), value);
        if (getParentReference().hasValue()) {
            getCachedFormat().setGradientShape(value);
        }
    }

    /**
     * Returns defined gradient stops
     */
    @Override
    public final IGradientStopCollection getGradientStops() {
        // beginRead runs before the stops field is returned.
        getParentReference().beginRead();
        return stops;
    }

    final void setStops(IGradientStopCollection collection) {
        // The cast requires a GradientStopCollection. The cached format is updated only when
        // present.
        stops = (GradientStopCollection) collection;
        if (getParentReference().hasValue()) {
            getCachedFormat().setStops(collection);
        }
    }

    final FloatValueHolder getOffsets() {
        getParentReference().beginRead();
        return offsets;
    }

    final FloatValueHolder getScales() {
        getParentReference().beginRead();
        return scales;
    }

    final void copyFrom(IGradientFormat format) {
        // When neither this format nor the source has a backing value, there is nothing to copy,
        // so the method returns without notifying.
        if (!getParentReference().hasValue() && !((PVIObject) format).getParentReference().hasValue()) {
            return;
        }
        getParentReference().beginWrite();
        GradientFormat other = TypeChecks.asType(format, GradientFormat.class);
        if (other != null) {
            // A source GradientFormat with no backing value clears this one by setting the
            // reference to null.
            if (other.getParentReference().hasValue()) {
                getCachedFormat().copyFrom(other.getCachedFormat());
            } else {
                getParentReference().set(null);
            }
        } else if (TypeChecks.isType(format, NativeGradientFormat.class)) {
            getCachedFormat().copyFrom(format);
        }
        // A single notification follows the whole copy.
        notifyChanged();
    }

    final void applyEffectiveData(IGradientFormatEffectiveData effectiveData) {
        // Runs beginWrite first, then applies the data to the cached format.
        getParentReference().beginWrite();
        getCachedFormat().applyEffectiveData(effectiveData);
    }

    /**
     * Same steps as copyFrom, but listeners are not notified.
     */
    final void copyFromSilently(IGradientFormat format) {
        if (!getParentReference().hasValue() && !((PVIObject) format).getParentReference().hasValue()) {
            return;
        }
        getParentReference().beginWrite();
        GradientFormat other = TypeChecks.asType(format, GradientFormat.class);
        if (other != null) {
            if (other.getParentReference().hasValue()) {
                getCachedFormat().copyFrom(other.getCachedFormat());
            } else {
                getParentReference().set(null);
            }
        } else if (TypeChecks.isType(format, NativeGradientFormat.class)) {
            getCachedFormat().copyFrom(format);
        }
    }

    final SortedList<Float, Color2> getEffectiveStops(IBaseSlide slide, SlideRenderContext context) {
        // Returns null when there is no backing value, so callers must handle null.
        if (!getParentReference().hasValue()) return null;
        return getCachedFormat().getEffectiveStops(slide, context);
    }

    final void setTileRect(float tx, float ty, float sx, float sy) {
        // The identity rectangle (offset 0,0, scale 1,1) is skipped when no backing value exists,
        // so setting the default does not reach beginWrite.
        if (!getParentReference().hasValue())
            if (tx == 0.0f && ty == 0.0f && sx == 1.0f && sy == 1.0f)
                return;
        getParentReference().beginWrite();
        getCachedFormat().setTileRect(tx, ty, sx, sy);
    }

    final float getOffsetX() {
        // Without a backing value, offsets read as 0 and scales as 1, matching the identity tile
        // rectangle that setTileRect skips.
        return getParentReference().hasValue() ? offsets.getX() : 0.0f;
    }

    final float getOffsetY() {
        return getParentReference().hasValue() ? offsets.getY() : 0.0f;
    }

    final float getScaleX() {
        return getParentReference().hasValue() ? scales.getWidth() : 1.0f;
    }

    final float getScaleY() {
        return getParentReference().hasValue() ? scales.getHeight() : 1.0f;
    }

    final void notifyChanged() {
        // Unlike the other notifiers, this one does not check isEmpty; with no listeners the
        // fan-out loop does nothing.
        if (changeListeners != null) {
            changeListeners.invoke();
        }
    }
}
