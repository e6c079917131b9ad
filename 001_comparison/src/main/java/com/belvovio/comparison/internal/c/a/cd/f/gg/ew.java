/*
 * Serializes a source of type fW.r whose b() supplies the constant given to the base constructor.
 * a() passes the xdata, the d() hook, the reactor count, the f() hook and bGX().a(false), then e()
 * emits every handle reference in the list behind bGC(). a(hj) fills that list: it adds an entry
 * with code 8 and zero values unless one is present, then appends a code 4 owner entry only when
 * the soft owner resolves through the table and is not yet listed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;

import java.util.Iterator;

public class ew extends gV {
    private com.belvovio.comparison.internal.c.a.cd.f.fW.r hug;
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    protected final com.belvovio.comparison.internal.c.a.cd.f.fW.r bGB() {
        return hug;
    }

    protected final void b(com.belvovio.comparison.internal.c.a.cd.f.fW.r value) {
        hug = value;
    }

    public ew(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, com.belvovio.comparison.internal.c.a.cd.f.fW.r source, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(source.b(), parent);
        n(bs);
        bn(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>());
        b(source);
    }

    @Override
    public void a() {
        b(bGB().getXdataContainer());
        d();
        d(bGB().getNumreactors());
        f();
        bGX().a(false);
        e();
    }

    @Override
    public void a(hj table) {
        // Searching first keeps repeated calls to a(hj) from adding a second code 8 entry.
        f nullHandleRef = (f) bGC().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<f>() {
            @Override
            public boolean a(f entry) {
                return entry.a() == 8 && entry.b() == 0 && entry.c() == 0L;
            }
        });

        if (nullHandleRef == null)
        {
            nullHandleRef = new f();
            nullHandleRef.a(8);
            nullHandleRef.b(0);
            nullHandleRef.a(0L);
            bGC().addItem(nullHandleRef);
        }

        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(bGB().getSoftOwner()))
        {
            // The one-element array holds the handle read by the anonymous matcher below.
            final long[] ownerHandle = new long[1];
            ownerHandle[0] = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(bGB().getSoftOwner(), 16);

            final N owner = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(table.aU(ownerHandle[0]), N.class);
            // The condition below assigns ownerHandleRef; if the owner is null or a code 4 entry
            // with the same handle already exists, the method returns without adding anything.
            f ownerHandleRef = null;
            // only a resolvable owner that is not yet listed gets added
            if (null == (owner)
                || null != (ownerHandleRef = (f) bGC().find(
                 new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<f>() {
                     @Override
                     public boolean a(f entry) {
                         return entry.a() == 4 && entry.c() == ownerHandle[0];
                     }
                 }))) {
                return;
            }

            // Reached only for a resolved owner with no matching entry; a second call with the
            // same table returns early, because this entry then matches.
            ownerHandleRef = new f();
            ownerHandleRef.a(4);
            ownerHandleRef.b(aT(ownerHandle[0]));
            ownerHandleRef.a(ownerHandle[0]);
            bGC().addItem(ownerHandleRef);
        }
    }

    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> bGC() {
        return b;
    }
    protected final void bn(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> value) {
        b = value;
    }

    /**
     * d() runs between the xdata and the reactor count, f() right after the count; these empty
     * defaults add nothing there.
     */
    protected void d() {
    }

    protected void f() {
    }

    @Override
    protected void e() {
        // References go out in list order, so the code 8 entry precedes the owner entry when both
        // were added by a(hj).
        Iterator iterator = bGC().iterator();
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
