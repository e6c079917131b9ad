/*
 * Single-colour paint style. The colour string is resolved once in the constructor through
 * ColorResolver.parseColor, which throws for an invalid string. Each createShader call wraps the
 * stored colour in a new SolidBrush.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.Point2D2;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.SolidBrush;

public class SolidColorPaint extends ColorResolver implements PaintSource {
    private String style;
    private ArgbColor brush = new ArgbColor();

    public SolidColorPaint(HtmlElement element, String style) {
        this.style = style;
        ColorResolver.parseColor(style, element).copyTo(brush);
    }

    public String getStyle() {
        return this.style;
    }

    @Override
    public Point2D2 createShader() {
        return new SolidBrush(brush.copy());
    }

    @Override
    public int getType() {
        // The type code here is 0. createMatrix returns a default matrix and applyTransform
        // ignores its argument, so transforms have no effect on this paint.
        return 0;
    }

    @Override
    public CadFormatReader createMatrix() {
        return new CadFormatReader();
    }

    @Override
    public void applyTransform(CadFormatReader matrix) {
    }
}
