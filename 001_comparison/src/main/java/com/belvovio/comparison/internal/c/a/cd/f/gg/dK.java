/*
 * Handles a CadPolyFaceMesh under class number 0x1D. b() passes only the M and N vertex counts.
 * After the base records, a(hj) adds one record with value 3 per child from l(), in list order,
 * and e() calls w() before the base e().
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;

import java.util.Iterator;

public class dK extends gW {
    private final CadPolyFaceMesh hxZ;

    public dK(N buffer, CadPolyFaceMesh mesh, s context) {
        super(buffer, mesh, 0x1D, context);
        this.hxZ = mesh;
    }

    @Override
    protected boolean b() {
        // Only the two counts go out here; the children are linked as records in a(hj).
        bs(hxZ.getMeshMVertexCount());
        bs(hxZ.getMeshNVertexCount());
        return true;
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        Iterator iterator = hxZ.l().iterator();
        try {
            while (iterator.hasNext()) {
                // Here i.e gives an int, which is widened to long by the cast for a(long), while
                // aT gets the int.
                int facesHandle = com.belvovio.comparison.internal.c.a.cd.f.p.i.e(((CadEntityBase) iterator.next()).getObjectHandle(), 16);
                f handleInfo = new f();
                handleInfo.a(3);
                handleInfo.b(aT(facesHandle));
                handleInfo.a((long) facesHandle);
                d_3.addItem(handleInfo);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }
    }

    @Override
    protected void e() {
        w();
        super.e();
    }
}
