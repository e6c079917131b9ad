/*
 * Variant of aN that wraps a() between x() and bVs(), uses pP for text, and calls w() before the
 * base e(). Its a(hj) also records the soft owner in d_3 before the base handle resolution runs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

public class aO extends aN
{
    public aO(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadBlockNameEntity CadBlockNameEntity, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadBlockNameEntity, ObjectContext);
    }

    @Override
    public void a() {
        this.x();
        super.a();
        this.bVs();
    }

    @Override
    public void a(final hj LayerAndLineTypeTable) {
        // Skipped when Y.b is true for the soft owner string; otherwise the string is parsed in
        // base 16.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hsB.getSoftOwner())) {
            final long[] softOwnerHandle = { com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hsB.getSoftOwner(), 16) };
            final gV entity = LayerAndLineTypeTable.aU(softOwnerHandle[0]);
            final f cadHandleInfo = this.d_3.find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<f>() {
                @Override
                public boolean a(final f CadHandleInfo) {
                    return CadHandleInfo.c() == softOwnerHandle[0];
                }
            });
            // Added only when the owner resolves in the table and no entry with that raw handle is
            // already present.
            if (entity != null && cadHandleInfo == null) {
                // the owner is stored as an offset from this object's handle
                final long value = (this.r() - 1L == softOwnerHandle[0]) ? 0L : (this.r() - softOwnerHandle[0]);
                final f CadHandleInfo2 = new f();
                // A zero offset gets type 8 and any other offset gets 12.
                CadHandleInfo2.a((value == 0L) ? 8 : 12);
                CadHandleInfo2.b(this.aT(value));
                CadHandleInfo2.a(value);
                this.d_3.addItem(CadHandleInfo2);
            }
        }
        // Runs after the owner entry is appended, so that entry is already in d_3 when the base
        // step runs.
        super.a(LayerAndLineTypeTable);
    }

    @Override
    public void a(final String s) {
        this.pP(s);
    }

    @Override
    protected void e() {
        this.w();
        super.e();
    }
}
