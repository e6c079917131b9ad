/*
 * Holds one entity A and a list of f records, and feeds them through the gV helpers in a fixed
 * order. a(hj) fills the list with the soft owner record. a() passes the xdata container, the
 * reactor count and four more values, then calls e(), which hands every record in the list to b.
 * Records reach e() only if a(hj) ran before a(), because the list starts empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;

import java.util.Iterator;

public class dY extends gV {
    private final com.belvovio.comparison.internal.cad.objects.A hye;
    /**
     * Records collected by a(hj) and replayed by e(). It is set once in the constructor, so it is
     * not null after construction.
     */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    public dY(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, com.belvovio.comparison.internal.cad.objects.A entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(0x69, context);
        m(stream);
        this.hye = entity;
        a(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f>());
    }

    @Override
    public void a() {
        b(this.hye.getXdataContainer());
        bGX().a(0);
        d(this.hye.getNumreactors()); // Number of reactors
        bGX().b(true);
        bGX().a(false);
        d(this.hye.byo());
        d(this.hye.byp());
        d(this.hye.byq());
        d(this.hye.byr());
        e();

    }

    @Override
    public void a(hj entities) {
        final String softOwn = this.hye.getSoftOwner();
        // Nothing is added when Y.b accepts the soft owner string, so an entity without a soft
        // owner ends up with an empty list.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(softOwn)) {
            final long handle = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(softOwn, 0x10);
            f info = new f();
            info.a(4);
            info.b(this.aT(handle));
            info.a(handle);
            this.b().addItem(info);
            // the soft owner handle is written a second time when reactors are present
            if (this.hye.getNumreactors() > 0) {
                this.b().addItem(info);
            }
        }
    }

    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b() {
        return b;
    }

    private void a(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> items) {
        this.b = items;
    }

    @Override
    protected void e() {
        // Records go to b in list order. The finally block disposes the iterator when eb.d.a
        // matches it to ar, even if b throws part way through.
        Iterator iterator = b().iterator();
        try {
            while (iterator.hasNext()) {
                b((f) iterator.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }
}
