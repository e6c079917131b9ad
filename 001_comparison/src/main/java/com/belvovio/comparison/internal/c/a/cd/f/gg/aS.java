/*
 * Gathers a field list's handles into its own list b and then passes each on in order. a(hj) fills
 * that list: the soft owner becomes a type-4 entry, appended twice when reactors exist. It is
 * followed by a type-4 entry for each listed handle that resolves in the table. a() passes the
 * xdata, the reactor count, settings on bGX() and the attribute 90 value, then calls e(), which
 * hands every collected entry to b(f) in insertion order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;

import java.util.Iterator;

public class aS extends gV {
    private final CadFieldList hwM;
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    public aS(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadFieldList fieldList, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        // Type number 122 goes to gV, while the stream is handed to m() rather than to the base
        // constructor.
        super(122, ObjectContext);
        this.m(CadBitStream);
        this.hwM = fieldList;
        // Starts with an empty list, so e() passes nothing until a(hj) has added entries.
        this.bb(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f>());
    }

    @Override
    public void a() {
        this.b(this.hwM.getXdataContainer());
        this.bGX().a(0);
        this.d(this.hwM.getNumreactors());
        this.bGX().b(true);
        this.bGX().a(false);
        final Integer attribute90 = this.hwM.getAttribute90();
        // A null attribute 90 is passed as 0.
        this.d(attribute90 == null ? 0 : attribute90.intValue());
        this.jC(false);
        // e() runs last, so the handle entries come after all fixed values.
        this.e();
    }

    @Override
    public void a(final hj LayerAndLineTypeTable) {
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hwM.getSoftOwner())) {
            final long ownerHandle = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hwM.getSoftOwner(), 16);
            final f cadHandleInfo = new f();
            cadHandleInfo.a(4);
            cadHandleInfo.b(this.aT(ownerHandle));
            cadHandleInfo.a(ownerHandle);
            this.bGa().addItem(cadHandleInfo);
            // With reactors present, the same entry object is appended a second time.
            if (this.hwM.getNumreactors() > 0) {
                this.bGa().addItem(cadHandleInfo);
            }
        }
        final Iterator iterator = this.hwM.a().iterator();
        try {
            while (iterator.hasNext()) {
                final long handle = com.belvovio.comparison.internal.c.a.cd.f.p.i.g((String) iterator.next(), 16);
                final gV entity = LayerAndLineTypeTable.aU(handle);
                // Handles that do not resolve in the table are skipped, with no entry added.
                if (entity != null) {
                    final f cadHandleInfo2 = new f();
                    cadHandleInfo2.a(4);
                    cadHandleInfo2.b(this.aT(handle));
                    cadHandleInfo2.a(handle);
                    this.bGa().addItem(cadHandleInfo2);
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }

    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> bGa() {
        return this.b;
    }

    protected final void bb(final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> handleItems) {
        this.b = handleItems;
    }

    @Override
    protected void e() {
        final Iterator iterator = this.bGa().iterator();
        try {
            while (iterator.hasNext()) {
                // Entries are passed in list order, so the soft owner comes before the listed
                // handles.
                this.b((f) iterator.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }
}
