/*
 * Exposes a shape's fill settings by forwarding every call to a FillFormat that is chosen by the
 * shape's markup language. For markup language 1, the Fill creates and keeps its own
 * DefaultFillFormat. Otherwise each call fetches the format from the shape's fill holder, so the
 * state lives there and is shared with the shape.
 */
package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.ColorValue;

import java.awt.Color;

public class Fill {
    private Shape shape;
    private FillFormat formatImpl;

    /**
     * shape is assigned first because getFormatImpl reads it to choose the backing format.
     */
    Fill(Shape shape) {
        this.shape = shape;
        getFormatImpl().setShape(this.shape);
    }

    final void setImageBytes(byte[] value) {
        getFormatImpl().setImageBytes(value);
    }

    public Color getColor() {
        return getColorData().toColor();
    }

    /**
     * Stores the colour, then copies its alpha into opacity as alpha/255; for example, alpha 128
     * gives about 0.502. A fully opaque colour leaves the current opacity unchanged.
     */
    public void setColor(Color value) {
        setColorData(ColorValue.fromColor(value));
        if (getColorData().getAlpha() < 255) {
            getFormatImpl().setOpacity(getColorData().getAlpha() / 255d);
        }
    }

    public double getOpacity() {
        return getFormatImpl().getOpacity();
    }

    public boolean getOn() {
        return getFormatImpl().getOn();
    }

    public void setOn(boolean value) {
        getFormatImpl().setOn(value);
    }

    public byte[] getImageBytes() throws Exception {
        return getFormatImpl().getImageBytes();
    }

    final ColorValue getColorValue() {
        return getFormatImpl().getColorValue();
    }

    final ColorValue getColorData() {
        return getFormatImpl().getColorData();
    }

    final void setColorData(ColorValue value) {
        getFormatImpl().setColorData(value);
    }

    final boolean isFilled() {
        return getFormatImpl().isFilled();
    }

    final double getScale() {
        return getFormatImpl().getScale();
    }

    final GradientStop[] getGradientStops() {
        return getFormatImpl().getGradientStops();
    }

    final double getOffsetX() {
        return getFormatImpl().getOffsetX();
    }

    final double getOffsetY() {
        return getFormatImpl().getOffsetY();
    }

    final int getFillStyle() {
        return getFormatImpl().getFillStyle();
    }

    final int getFillType() {
        return getFormatImpl().getFillType();
    }

    final void setFillStyle(int value) {
        getFormatImpl().setFillStyle(value);
    }

    final double getAngle() {
        return getFormatImpl().getAngle();
    }

    /**
     * The own format is created lazily on first access and then reused. In the other branch the
     * holder is cast to ShapeFillHolder on every call, so it has to be one.
     */
    final FillFormat getFormatImpl() {
        if (isPlainMarkup()) {
            if (formatImpl == null) {
                formatImpl = new DefaultFillFormat();
            }
            return formatImpl;
        } else {
            return ((ShapeFillHolder) shape.getFillHolder()).getFormat();
        }
    }

    private boolean isPlainMarkup() {
        if (shape.getMarkupLanguage() == 1) {
            return true;
        }
        return false;
    }
}
