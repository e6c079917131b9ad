/*
 * Holds a CadLeader and drives the shared leader sequence in b(). Its hooks d, h, f and g are
 * empty or hold defaults, and subclasses replace them to add or drop values at fixed points. a(hj)
 * appends up to two code-5 records to d_3 after gW's own: one for the associated annotation and
 * one for the first matching style. Strings are routed to pO.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;

import java.util.Iterator;

public class de extends gW {
    protected final CadLeader hxR;

    public de(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadLeader entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(stream, entity, 0x2d, context);
        this.hxR = entity;
    }

    @Override
    protected boolean b() {
        jC(false);
        bs(this.hxR.getAnnotType());
        bs(this.hxR.getPathType());
        // The point count is passed before the points, so the number of w calls that follow equals
        // it.
        d(this.hxR.c().size());
        Iterator iterator = this.hxR.c().iterator();
        try {
            while (iterator.hasNext()) {
                w((Cad3DPoint) iterator.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
        w(this.hxR.getEndPointPrj());
        w(this.hxR.getExtrusion());
        w(this.hxR.getHorizontalDirection());
        w(this.hxR.getOffsetBlock());
        // After the four vectors, the hooks run in a fixed order: bGu, d, h, the two flags, then f
        // and g.
        bGu();
        d();
        h();
        jC(this.hxR.getHookLineFlag() != 0);
        // A missing arrowhead flag counts as 1, so only a non-null flag other than 1 passes false.
        jC(null == this.hxR.getArrowHeadFlag() || this.hxR.getArrowHeadFlag().shortValue() == 1);
        f();
        this.g();
        return true;
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hxR.getAssociatedAnnotation())) {
            // The annotation handle comes from p.i.i, whereas the style handle below comes from
            // p.i.g with 0x10.
            final long handle = com.belvovio.comparison.internal.c.a.cd.f.p.i.i(this.hxR.getAssociatedAnnotation());
            f info = new f();
            info.a(5);
            info.b(aT(handle));
            info.a(handle);
            this.d_3.addItem(info);
        }
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hxR.getStyleType())) {
            // reference the first style whose name matches the leader's style
            Iterator iterator = entities.s(bh.class).iterator();
            try {
                while (iterator.hasNext()) {
                    final bh table = (bh) iterator.next();
                    // The break stops at the first table whose name Y.e accepts, so at most one
                    // style record is added, and none when no name matches.
                    if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(this.hxR.getStyleType(), table.bGe().getStyleName())) {
                        continue;
                    }
                    final long handle2 = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(table.bGe().getObjectHandle(), 0x10);
                    f info = new f();
                    info.a(5);
                    info.b(aT(handle2));
                    info.a(handle2);
                    this.d_3.addItem(info);
                    break;
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                        com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                }
            }
        }
    }

    // an empty point is written for every version except AC1012
    protected final void bGu() {
        // equals is called on the literal, so a null from bVh still passes the point.
        if (!"AC1012".equals(this.bVr().bVh())) {
            w(new Cad3DPoint());
        }
    }

    protected void d() {
    }

    protected void f() {
    }

    protected void g() {
    }

    /**
     * The default text-width hook passes 0.0 and then the text width; dh replaces it with nothing.
     */
    protected void h() {
        dG(0.0);
        dG(this.hxR.getTextWidth());
    }

    @Override
    public void a(String str) {
        pO(str);
    }
}
