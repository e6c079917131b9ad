/*
 * Reads a CadRasterImageDefReactor: handle, extended data, a reactor count read between bEW().c()
 * and bEW().d(), and a class version after bEW().b(). e() then collects handle references until 24
 * below bBl(). a(ir) looks up each collected handle and takes the soft owner from the first entity
 * found, if none was set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.cad.dwg.reader.aB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;

import java.util.Iterator;

public class bY extends ib {
    /**
     * Fixed at construction and filled by read().
     */
    private final CadRasterImageDefReactor htA;

    public bY(CadRasterImageDefReactor reactor, int i1, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(reactor, i1, s);
        this.htA = reactor;
        // The handle list must exist before read() calls e() and before a(ir) iterates it.
        a(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f>());
    }

    @Override
    public void read() {
        htA.setObjectHandle(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(E(), "X"));
        readExtendedObjectData(htA.getXdataContainer());

        bEW().c();
        htA.setNumreactors(readBitLong());
        bEW().d();

        bEW().b();
        htA.setClassVersion2(readBitLong());

        e();
    }

    @Override
    public void a(ir objects) {
        Iterator iterator = a().iterator();
        try {
            while (iterator.hasNext()) {
                ib handledEntity = objects.aQ(d((com.belvovio.comparison.internal.c.a.cd.f.gd.f) iterator.next()));
                if (handledEntity != null) {
                    // The check keeps the first resolved entity as owner. Later matches are
                    // skipped, but the loop still visits every handle.
                    if (!htA.isSoftOwnerSet()) {
                        htA.setSoftOwner(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(handledEntity.E(), "X"));
                    }
                }
            }
        } finally {
            // Disposes the iterator when it is an ar, whether the loop ends normally or throws.
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }

    @Override
    public void a(aB collector) {
        collector.bAR().addItem(htA);
    }

    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> b;

    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> a() {
        return b;
    }

    private void a(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> value) {
        b = value;
    }

    @Override
    protected void e() {
        // With bBl() returning 500, references are read while the offset is below 476.
        while (getOffset() < getBitArray().bBl() - 24L) {
            a().addItem(readHandleReference());
        }
    }
}
