/*
 * A `Paint` that hands out a `GradientPaintContext` built from a mode, a start color, an end color
 * and a uniform scale. A null color becomes fully transparent black. Any alpha below 255 marks the
 * paint translucent, which drives both `getTransparency` and the fallback color model.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class EmfGradientPaint implements Paint
{ 
    /**
     * 24-bit RGB with no alpha channel, used only when every color is fully opaque.
     */
    static final ColorModel argbColorModel =
                            new DirectColorModel(24,0x00ff0000,0x0000ff00,0x000000ff); //opaque
    static final ColorModel defaultColorModel = ColorModel.getRGBdefault();
    private static final Color transparent = new Color(0.0f,0.0f,0.0f,0.0f); 

    int mode;
    float scale;
    Color startColor, endColor;
    boolean translucent;

    public EmfGradientPaint(int mode,float scale,Color startColor, Color endColor)
    {
        // The single-color constructor always lands here, so its paint counts as translucent.
        if (endColor == null) { 
            endColor = transparent;    
        }

        if (startColor == null) { 
            startColor = transparent;
        } 

        if (startColor.getAlpha()  < 255 || endColor.getAlpha() < 255) {
            translucent = true;
        } 
        this.mode = mode;
        this.scale = scale;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public EmfGradientPaint(int mode,float scale,Color startColor)
    {
        this(mode,scale,startColor,null);
    } 

    @Override
    public PaintContext createContext(ColorModel cm,
                                      Rectangle deviceBounds,
                                      Rectangle2D userBounds,
                                      AffineTransform xform,
                                      RenderingHints hints)
    {
        boolean cyclic;
        Object hintInterpolation = hints.get(RenderingHints.KEY_INTERPOLATION);
        // `cyclic` is true unless the interpolation hint is nearest neighbour; a missing hint also
        // gives true.
        cyclic = (hintInterpolation != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

        // A missing model, or one without alpha when the paint needs alpha, is replaced by ARGB
        // for translucent paints and by opaque RGB otherwise.
        if (cm == null || (translucent && !cm.hasAlpha())) {
            cm = translucent ? defaultColorModel : argbColorModel; 
        } 

        AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null) {
            // `preConcatenate` applies the scale first and the device transform after it.
            at.preConcatenate(xform); 
        }         
        return new GradientPaintContext(mode, startColor, endColor, cm, cyclic, at);
    }

    @Override
    public int getTransparency()
    {
        return (translucent) ? TRANSLUCENT : OPAQUE;
    }


}
