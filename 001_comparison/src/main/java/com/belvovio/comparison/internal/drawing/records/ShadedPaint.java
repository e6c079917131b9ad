/*
 * A java.awt.Paint whose contexts are GeometrySection objects carrying an index, two colors, a
 * color model, an interpolation choice and a transform. The constructor replaces a null color with
 * fully transparent black. It marks the paint translucent when either color has an alpha below
 * 255.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class ShadedPaint implements Paint {
    static final ColorModel rgbModel = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
    static final ColorModel defaultModel = ColorModel.getRGBdefault();
    private static final Color transparentColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);

    int index;
    float scale;
    Color startColor;
    Color endColor;
    boolean translucent;

    public ShadedPaint(int index, float scale, Color startColor, Color endColor) {
        if (endColor == null) {
            endColor = transparentColor;
        }
        if (startColor == null) {
            startColor = transparentColor;
        }
        if (startColor.getAlpha() < 255 || endColor.getAlpha() < 255) {
            translucent = true;
        }
        this.index = index;
        this.scale = scale;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public ShadedPaint(int index, float scale, Color startColor) {
        this(index, scale, startColor, null);
    }

    @Override
    public PaintContext createContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Bilinear is chosen unless the hints ask for nearest-neighbor, so a missing interpolation
        // key also counts as bilinear.
        boolean bilinear = hints.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        // A null model, or an opaque model for a translucent paint, is replaced: default ARGB when
        // translucent, otherwise 24-bit RGB.
        if (colorModel == null || translucent && !colorModel.hasAlpha()) {
            colorModel = translucent ? defaultModel : rgbModel;
        }
        // preConcatenate puts xform after the scale, so points are scaled by the paint first and
        // then by the device transform.
        AffineTransform matrix = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null) {
            matrix.preConcatenate(xform);
        }
        return new GeometrySection(index, startColor, endColor, colorModel, bilinear, matrix);
    }

    @Override
    public int getTransparency() {
        // The values 3 and 1 are Transparency.TRANSLUCENT and Transparency.OPAQUE.
        return translucent ? 3 : 1;
    }
}
