/*
 * Wraps a page brush record and turns it into a drawable Border on first request. getBrush looks
 * at the record's item and hands it to SolidColorBrushElement or LinearGradientBrushElement,
 * passing this node as parent, then caches what they return.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Border;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Brush;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.LinearGradientBrush;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.SolidColorBrush;

public class BrushElement extends ElementNode {
    private Border brush;
    private Brush sourceBrush;

    public BrushElement(Brush brush, ElementNode parent) {
        super(parent);
        if (brush == null)
            throw new ArgumentNullException2("element");

        this.sourceBrush = brush;
    }

    public final Border getBrush() {
        // A null result is not cached, so an item of another type, or one whose conversion fails,
        // is checked again on every call and keeps returning null.
        if (brush == null) {
            if (TypeUtils.isInstanceOf(sourceBrush.getItem(), SolidColorBrush.class)) {
                this.brush = (new SolidColorBrushElement((SolidColorBrush) sourceBrush.getItem(), this)).createBrush();
            } else if (TypeUtils.isInstanceOf(sourceBrush.getItem(), LinearGradientBrush.class)) {
                this.brush = (new LinearGradientBrushElement((LinearGradientBrush) sourceBrush.getItem(), this)).createBrush();
            }
        }

        return this.brush;
    }
}
