/*
 * Adapts one border object for comparison, exposing its color as an AWT Color and its line style
 * as an int, with every setter writing straight into the wrapped border.
 */
package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.cells.contracts.style.ComparisonBorderBase;
import com.belvovio.comparison.common.ColorConverter;
import com.belvovio.comparison.internal.c.a.c.aq;
import com.belvovio.comparison.internal.c.a.c.m;
import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

@Deprecated
public class ComparisonBorder extends ComparisonBorderBase {

    private final m border;
    private aq color = new aq();

    @Public
    public ComparisonBorder(m border) {
        this.border = border;
        this.color = border.zG();
    }

    @Override
    @Public
    public Color getColor() {
        // Reads the border's current color on each call through getNativeColor rather than the
        // cached field, then converts its ARGB int to an AWT Color.
        b argb = b.rQ(getNativeColor().toArgb());
        return argb.brq();
    }

    public aq getNativeColor() {
        return border.zG();
    }

    @Override
    @Public
    public void setColor(Color value) {
        applyColor(b.h(value));
    }

    void applyColor(b value) {
        // Keeps the converted color in the field and pushes that same object to the border.
        color = ColorConverter.toCellsColor(value);
        border.b(color);
    }

    @Public
    @Override
    public int getLineStyle() {
        return border.getLineStyle();
    }

    @Override
    @Public
    public void setLineStyle(int value) {
        border.setLineStyle(value);
    }
}
