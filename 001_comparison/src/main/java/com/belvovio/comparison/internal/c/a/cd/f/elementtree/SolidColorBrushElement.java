/*
 * Turns a solid color brush record into a ColorFill by parsing its color string with ColorParser;
 * BrushElement calls it for solid items.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Border;
import com.belvovio.comparison.internal.c.a.cd.f.dH.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.iv.ColorParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.SolidColorBrush;

public class SolidColorBrushElement extends ElementNode {

    private Border brush;
    private SolidColorBrush sourceBrush;
    private double opacity = Double.NaN;

    SolidColorBrushElement(SolidColorBrush brush, ElementNode parent) {
        super(parent);
        if (brush == null) {
            throw new ArgumentNullException2("element");
        }

        this.sourceBrush = brush;
    }

    final Border createBrush() {
        if (brush == null) {
            ColorParser colorReader = new ColorParser();
            // An unparseable color leaves the brush null and uncached, so BrushElement gets null
            // and the parse is repeated on the next call.
            if (colorReader.tryParse(sourceBrush.getColor())) {
                brush = new ColorFill(colorReader.getColor());
            }
        }
        return brush;
    }
}
