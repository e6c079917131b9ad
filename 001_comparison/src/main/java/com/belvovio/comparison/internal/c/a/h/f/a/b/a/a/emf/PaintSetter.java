/*
 * When applied, sets an `EmfGradientPaint` on the renderer's graphics using the stored shade mode
 * and renderer-mapped color; with gradient fill on, the state's gradient color is the end color.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;

final class PaintSetter  extends ByteConverter
{
    private int shadeMode;
    private Color color;

    public PaintSetter(int shadeMode,Color color)
    {
        this.shadeMode = shadeMode; this.color = color; 
    }

    @Override
    void apply(MetafileRenderer renderer)
    {   
         if (renderer.state.gradientFill) {
             renderer.getGraphics2D().setPaint(new EmfGradientPaint(shadeMode, renderer.scale,renderer.mapColor(color), renderer.state.gradientColor));
         } else  {
             renderer.getGraphics2D().setPaint(new EmfGradientPaint(shadeMode, renderer.scale,renderer.mapColor(color)));
         }
    }
}
