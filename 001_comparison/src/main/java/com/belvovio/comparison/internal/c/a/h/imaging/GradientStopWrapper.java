package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.foundation.colors.GradientStop;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.ColorConverter;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.GradientStop2;

/**
 * Adapts a GradientStop to the GradientStop2 interface. The color is converted to ArgbColor on
 * every call, and the position is passed through unchanged.
 */
public class GradientStopWrapper<T extends GradientStop> extends LineReader<T> implements GradientStop2 {
    /**
     * Initializes a new instance of the {@link GradientStopWrapper}
     * class.
     *
     * @param value The value.
     */
    public GradientStopWrapper(T value) {
        super(value);
    }

    /**
     * @return The color.
     */
    @Override
    public ArgbColor getColor() {
        // Converts the stop's native color on each call.
        return ColorConverter.toArgbColor(getValue().getColor());
    }

    /**
     * Get the position.
     *
     * @return The position.
     */
    @Override
    public float getPosition() {
        return getValue().getPosition();
    }
}
