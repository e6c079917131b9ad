package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.holder.EventHolder;

/**
 * Represents color of the shape or its style.
 */
public final class ShapeColor extends StyleBase2 implements GradientStops {
    /**
     * Assigned by the initializer of changeEvent. It forwards each change to every non-null
     * registered handler.
     */
    private ColorChangedHandler changeListener;

    ShapeColor(ThreeDFormatImpl parent) {
        super(parent);
    }

    @Override
    Object createState() {
        return new ColorState();
    }

    final ColorState getState() {
        return (ColorState) getStateObject();
    }

    @Override
    public long getVersion() {
        // A color without state always reports version 1.
        if (!hasState()) return 1;

        return getState().getVersion();
    }

    @Override
    public final int getColorMode() {
        // -1 stands for "not set" while no state exists.
        if (hasState()) {
            return getState().getThemeIndex();
        }

        return -1;
    }

    @Override
    public final void setColorMode(int value) {
        // The default (-1) and the new value go to ensureStateFor. The hasState check below covers
        // the case where no state was created.
        ensureStateFor(-1, value);

        if (hasState()) {
            getState().setThemeIndex(value);
            notifyChanged();
        }
    }

    /**
     * Gets the brightness.
     */
    @Override
    public final int getBrightness() {
        if (hasState()) {
            return getState().getTint();
        }

        return -1;
    }

    @Override
    public final void setBrightness(int value) {
        ensureStateFor(-1, value);

        if (hasState()) {
            getState().setTint(value);
            notifyChanged();
        }
    }

    /**
     * Sets RGB representation of the color.
     *
     * @param red   Red component of a color.
     * @param green Green component of a color.
     * @param blue  Blue component of a color.
     */
    @Override
    public final void setRgb(float red, float green, float blue) {
        // Setting black on a stateless color is a no-op, so no state is allocated for the default.
        if (!hasState() && red == 0 && green == 0 && blue == 0) return;

        ensureState();
        getState().setRgb(red, green, blue);
        notifyChanged();
    }

    /**
     * Gets the RGB representation of the color.
     *
     * @return Three values of red, green, and blue color components.
     * Or null if no values specified.
     */
    @Override
    public final float[] getRgb() {
        if (!hasState()) return null;

        return getState().getRgb();
    }

    final boolean isEnabled() {
        if (hasState()) {
            return getState().isDirty();
        }

        return false;
    }

    final void setEnabled(boolean value) {
        ensureStateFor(false, value);

        if (hasState()) {
            getState().setDirty(value);
            notifyChanged();
        }
    }

    /**
     * Returns the state's raw RGB array, or null without state.
     */
    final float[] getHsl() {
        if (!hasState()) return null;

        return getState().getRgbRaw();
    }

    /**
     * Resets color to the raw state.
     */
    final void resetColor() {
        // Resetting a stateless color returns early and does not allocate state.
        if (!hasState()) return;

        ensureState();
        getState().clear();
        notifyChanged();
    }

    /**
     * Copies properties from another color.
     */
    final void copyFrom(ShapeColor color) {
        // Copying between two stateless colors is skipped, so neither gets state allocated.
        if (!hasState() && !color.hasState()) return;

        ensureState();
        getState().copyFrom(color);
        notifyChanged();
    }

    private void notifyChanged() {
        // Fires only when at least one handler is registered.
        if (changeListener != null
                && !changeEvent.isEmpty()) {
            changeListener.invoke();
        }
    }

    final EventHolder<ColorChangedHandler> changeEvent = new EventHolder<ColorChangedHandler>() {
        {
            changeListener = new ColorChangedHandler() {
                @Override
                public void invoke() {
                    for (ColorChangedHandler si : handlers) {
                        if (si != null) {
                            si.invoke();
                        }
                    }
                }
            };
        }
    };
}
