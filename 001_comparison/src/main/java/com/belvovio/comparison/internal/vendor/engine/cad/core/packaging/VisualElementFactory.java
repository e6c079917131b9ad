/*
 * Maps a parsed fixed-page item to its element node by runtime type. A Canvas becomes a
 * CanvasElement, a Path becomes a PathElement and a Glyphs becomes a GlyphsElement, each built
 * with the given parent. Any other item throws ParseException2, so the method either returns a new
 * node or throws.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.drawing.path.CanvasElement;
import com.belvovio.comparison.internal.drawing.path.ElementBase;
import com.belvovio.comparison.internal.drawing.path.GlyphsElement;
import com.belvovio.comparison.internal.drawing.path.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Canvas;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Glyphs;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Path;

public final class VisualElementFactory {
    public static ElementNode createElement(Object item, ElementNode parent) {
        ElementBase result = null;
        // The type checks run in this order, so the first match decides which element class is
        // built.
        if (TypeUtils.is(item, Canvas.class)) {
            result = new CanvasElement((Canvas) item, parent);
        } else if (TypeUtils.is(item, Path.class)) {
            result = new PathElement((Path) item, parent);
        } else if (TypeUtils.is(item, Glyphs.class)) {
            result = new GlyphsElement((Glyphs) item, parent);
        } else {
            throw new ParseException2("Can't create object from element.");
        }
        return result;
    }
}
