/*
 * Draws a SHAPE entity by finding its glyph in one of the fonts in ctx.hji and turning each glyph
 * part into a subpath. The glyph is found either by name across the styles from the static filter,
 * or by shape index in the font of the style picked by the entity's style handle. Whichever font
 * yields the glyph also supplies the unit scale. The parts are placed using the insertion point,
 * size × unit scale and rotation, then appended to the path built for the entity's line type and
 * layer, and any failed lookup returns null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.fD.a;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.O;
import com.belvovio.comparison.internal.c.a.cd.f.shx.f;
import com.belvovio.comparison.internal.c.a.cd.f.shx.k;
import com.belvovio.comparison.internal.c.a.cd.f.paths.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadShape;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

import java.util.Iterator;
import java.util.List;

public class K extends com.belvovio.comparison.internal.c.a.cd.f.fC.m {

    @Override
    public CadEntityTypeName bpO()
    {
        return CadEntityTypeName.SHAPE;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.oT.g a(CadEntityBase base, O ctx, W pContext)
    {
        // Without fonts no glyph can be found, so the method gives up before building a path.
        if (ctx.hji == null || ctx.hji.length == 0) return null;
        CadShape entity = (CadShape)base;
        n path = com.belvovio.comparison.internal.c.a.cd.f.cadrender.J.a(pContext, entity.getLineTypeName(), entity.getLayerName(), entity.getLineScale(), ctx);
        a dst = ctx.bsc();
        f layout = null;
        // Stays 1 unless a matching font yields a glyph, in which case that font's cxW().cxR()
        // replaces it.
        byte unitScale = 1;
        com.belvovio.comparison.internal.c.a.cd.f.ly.i[] fonts = ctx.hji;
        if (!Y.b(entity.getName())) {
            // Look the glyph up by name in the fonts of the SHX styles.
            String glyphName = entity.getName();
            Iterator<CadStyleTableObject> styleIterator = a(ctx.bsa().getStyles()).iterator();
            try {
                while (styleIterator.hasNext()) {
                    CadStyleTableObject style = styleIterator.next();
                    // The check comes after next(), so once a glyph is found the loop still takes
                    // one more style before stopping; the inner break only leaves the font loop.
                    if (layout != null) break;
                    for (com.belvovio.comparison.internal.c.a.cd.f.ly.i font : fonts) {
                        // Both names pass through Y.g before Y.e compares them, and the first font
                        // that matches and returns a glyph wins.
                        String fileName = Y.g(font.a());
                        String fontName = Y.g(style.getPrimaryFontName());
                        if (Y.e(fontName, fileName)) {
                            layout = font.f(glyphName, 1.0);
                            if (layout != null) {
                                unitScale = font.cxW().cxR();
                                break;
                            }
                        }
                    }
                }
            } finally {
                // Runs whether the loop ends normally or by an exception, disposing the iterator
                // when d.a accepts it as ar.
                if (d.a(styleIterator, ar.class)) {
                    ((ar) styleIterator).dispose();
                }
            }
        }
        else {
            // Look the glyph up by shape index in the font of the entity's style.
            long glyphCode = entity.getShapeIndex() & 0xFFFFFFFFL;
            // The shape index is masked to its low 32 bits as a non-negative long, so -1 is looked
            // up as 4294967295. The style list holds the style whose handle matches, or else the
            // SHX styles, and only the first entry's font is searched.
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject> styles = a(ctx.bsa().getStyles(), entity.getStyleHandle());
            if (styles.size() == 0) return null;
            String primaryFontName = styles.get_Item(0).getPrimaryFontName();
            for (com.belvovio.comparison.internal.c.a.cd.f.ly.i font : fonts) {
                // Unlike the name branch, font.a() is compared with the raw primary font name,
                // without Y.g.
                if (Y.e(font.a(), primaryFontName)) {
                    layout = font.b(glyphCode, 1.0);
                    if (layout != null) {
                        unitScale = font.cxW().cxR();
                        break;
                    }
                }
            }
        }
        if (layout == null) return null;
        // The insertion point is transformed by ctx.brK() before the offset is built from it.
        c_2 insertionPointTransformed = c_2.b(ctx.brK(), new c_2(entity.getInsertionPoint().getX(), entity.getInsertionPoint().getY(), entity.getInsertionPoint().getZ()));
        // unitScale is read as an unsigned byte, so a stored -128 counts as 128; e.g. size 2.5
        // with unit scale 1 gives scale 2.5.
        double scale = entity.getSize() * ((int)unitScale & 0xFF);
        double rotation = entity.getRotationAngle();
        c_2 offset = c_2.a(new c_2(), insertionPointTransformed);
        // dst is combined with the uniform scale first and then with the rotation, and this one
        // transform is applied to every glyph part.
        a transform = a.a(a.a(dst, a.i(scale, scale, scale)), a.cO(rotation));
        Iterator glyphIterator = layout.cxT().iterator();
        try {
            while (glyphIterator.hasNext()) {
                // Each part's cxY() geometry, together with offset, brK() and the transform, is
                // turned by h.a into the points of one subpath.
                com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> geometry = h.a(((k) glyphIterator.next()).cxY(), offset, ctx.brK(), transform);
                com.belvovio.comparison.internal.c.a.cd.f.oT.o subpath = new com.belvovio.comparison.internal.c.a.cd.f.oT.o();
                subpath.n(geometry.toArray(new c_2[0]));
                path.v(subpath);
            }
        } finally {
            if (d.a(glyphIterator, ar.class)) {
                ((ar) glyphIterator).dispose();
            }
        }
        return path;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase base, O ctx) {
        // This overload has no point list for shapes and returns null.
        return null;
    }

    protected static List<CadStyleTableObject> a(CadStylesList styles) {
        return a(styles, "");
    }

    // Returns the style with the given handle alone, otherwise all SHX font styles.
    private static com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject> a(CadStylesList styles, String styleId) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject> result = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject>();
        for (CadStyleTableObject style : styles) {
            // A handle match returns that style alone at once, discarding any SHX styles already
            // collected.
            if (Y.e(style.getObjectHandle(), styleId)) {
                com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject> st = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<CadStyleTableObject>();
                st.addItem(style);
                return st;
            }
            // Only styles with the lowest flag bit set qualify, e.g. flag 5 passes and flag 4 does
            // not; Y.c must then accept the Y.g form of the font name against ".shx".
            if ((style.getStyleFlag() & 0x01) == 1) {
                String ext = Y.g(style.getPrimaryFontName());
                if (!Y.c(ext, ".shx")) continue;
                result.addItem(style);
            }
        }
        return result;
    }
}
