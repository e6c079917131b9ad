/*
 * Serializes a CadAcDbPersSubentManager: a() passes the xdata, reactor count and storage flag and
 * each element of hyk.a(), then calls e() to emit the handle references in the list held in field
 * b. a(hj) fills that list with a soft owner reference, so it has to run before a() for any
 * reference to be emitted. The list starts empty in the constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;

import java.util.Iterator;

public class eu extends gV {
    private final CadAcDbPersSubentManager hyk;
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    public eu(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadAcDbPersSubentManager entity, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(116, parent);
        m(bs);
        hyk = entity;
        bm(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>());
    }

    @Override
    public void a() {
        b(hyk.getXdataContainer());
        bGX().a(0);
        d(hyk.getNumreactors());
        bGX().b(true);
        bGX().a(hyk.getStorageFlag());
        Iterator iterator = hyk.a().iterator();
        try {
            while (iterator.hasNext()) {
                // Elements are passed one by one in collection order; an empty collection adds
                // nothing between the storage flag and the references.
                d(com.belvovio.comparison.internal.c.a.cd.f.eb.d.d(iterator.next(), int.class).intValue());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
        e();
    }

    @Override
    public void a(hj table) {
        // When Y.b holds for the soft owner, no reference is added at all, whatever the reactor
        // count.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(hyk.getSoftOwner())) {
            long handle = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(hyk.getSoftOwner(), 16);
            f handleRef = new f();
            // The reference carries code 4, the value aT gives for the handle, and the handle
            // itself.
            handleRef.a(4);
            handleRef.b(aT(handle));
            handleRef.a(handle);
            bGA().addItem(handleRef);
            // the owner handle is added once more when reactors are present
            if (hyk.getNumreactors() > 0) {
                // Both list entries are the same object; with getNumreactors() of 3 the list holds
                // two entries, with 0 it holds one.
                bGA().addItem(handleRef);
            }
        }
    }

    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> bGA() {
        return b;
    }

    protected final void bm(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> value) {
        b = value;
    }

    @Override
    protected void e() {
        // Entries are emitted in the order added, and the finally block disposes the iterator even
        // if a write throws.
        Iterator iterator = bGA().iterator();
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
