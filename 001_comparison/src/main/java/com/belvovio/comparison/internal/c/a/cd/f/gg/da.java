/*
 * Extends cZ for a CadMText with three additions: a background fill block, a trailing code-5
 * record and a column-aware text block. f() passes the fill values only for some fill flags. g()
 * delegates to the static a, which other gW writers can call too, and a(hj) appends its record
 * after cZ's own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

import java.util.Iterator;

public class da extends cZ {
    public da(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadMText mtext,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, mtext, context);
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        final f info = new f();
        // This code-5 record, with zero size and zero handle, is added after whatever super.a put
        // into d_3.
        info.a(5);
        info.b(0);
        info.a(0L);
        this.d_3.addItem(info);
    }

    @Override
    protected void f() {
        d(this.hxL.getBackgroundFillSetting());
        // The fill values follow only when bit 0x1, 0x2 or 0x10 is set. A setting of 3 passes
        // them, 4 passes just the setting itself, and 0x11 passes them again.
        if ((this.hxL.getBackgroundFillSetting() & 1) == 1 || (this.hxL.getBackgroundFillSetting() & 2) == 2 || (this.hxL.getBackgroundFillSetting() & 0x10) == 16) {
            dG(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hxL.getFillBoxScale(), 0.0).doubleValue());
            zA(this.hxL.getFillColor());
            d(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hxL.getBackgroundTransparency(), Integer.valueOf(0))
                    .intValue());
        }
    }

    @Override
    protected void g() {
        a(this.hxL, this);
    }

    static void a(final CadMText mtext, final gW writer) {
        // The annotative flag goes first. Every later value is passed only when isNotAnnotative is
        // true, so an annotative text passes that one flag and nothing else.
        writer.jC(mtext.isNotAnnotative());
        if (mtext.isNotAnnotative()) {
            writer.bs(mtext.getVersion());
            writer.jC(mtext.getDefaultFlag());
            writer.d(mtext.getAttachmentPoint());
            writer.w(mtext.getDirectionVector());
            writer.w(mtext.getInsertionPoint());
            writer.dG(mtext.getReferenceRectangleWidth());
            writer.dG(mtext.getReferenceRectangleHeight());
            Double horizontalWidth = mtext.getHorizontalWidth();
            // A missing horizontal width is replaced by 0 rather than passed to dG as null.
            if (null == horizontalWidth) {
                horizontalWidth = new Double(0);
            }
            writer.dG(horizontalWidth);
            writer.dG(mtext.getExtents());
            writer.bs(mtext.getColumnType());
            // Column count, width, gutter and the two column flags appear only for a non-zero
            // column type.
            if (mtext.getColumnType() != 0) {
                writer.d(mtext.getColumnCount());
                writer.dG(mtext.getColumnWidth());
                writer.dG(mtext.getColumnGutter());
                writer.jC(com.belvovio.comparison.internal.c.a.cd.f.p.i.a(Short.valueOf(mtext.getColumnAutoHeight())));
                writer.jC(com.belvovio.comparison.internal.c.a.cd.f.p.i.a(Short.valueOf(mtext.getColumnFlow())));
                // column heights are only written for manual-height dynamic columns
                if (mtext.getColumnAutoHeight() == 0 && mtext.getColumnType() == 2) {
                    Iterator iterator = mtext.i().iterator();
                    try {
                        while (iterator.hasNext()) {
                            writer.dG(com.belvovio.comparison.internal.c.a.cd.f.eb.d.d(iterator.next(), double.class).doubleValue());
                        }
                    } finally {
                        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                                com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                            ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                        }
                    }
                }
            }
        }
    }
}
