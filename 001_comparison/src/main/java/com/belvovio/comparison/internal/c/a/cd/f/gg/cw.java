/*
 * Passes a CadInsertObject's fields, kept in hxy, to the inherited gW methods in a fixed order,
 * and links the insert to a matching ag entry. b() mixes fixed fields with the empty hooks f(),
 * g() and h(), so subclasses can add their parts at those points without reordering the rest.
 * a(hj) ends by calling the hook d(hj) after the name lookup.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.cad.dwg.reader.ca;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

import java.util.Iterator;

public class cw extends gW {
    protected final CadInsertObject hxy;

    public final CadInsertObject bGm() {
        return hxy;
    }

    public cw(N stream, CadInsertObject cadObject, s context, int classId) {
        super(stream, cadObject, classId, context);
        hxy = cadObject;
    }

    @Override
    protected boolean b() {
        // The call order here is the sequence that subclasses build on: f() comes right after the
        // insertion point, and h() comes last, after the flags test.
        w(hxy.getInsertionPoint());
        f();
        g();
        // The rotation angle goes through ca.b before dG; the extrusion direction is passed as it
        // is.
        dG(ca.b(hxy.getRotationAngle()));
        w(hxy.getExtrusionDirection());
        // Only whether the flags are non-zero is passed, so flags 1 and 2 both give true.
        jC(hxy.getFlags() != 0);
        h();
        return true;
    }

    /**
     * b() never calls this, so the column count, row count and two spacings appear only in
     * subclasses that call it after super.b().
     */
    protected final void bGn() {
        bs(hxy.getColumnCount());
        bs(hxy.getRowCount());
        dG(hxy.getColumnSpacing());
        dG(hxy.getRowSpacing());
    }

    @Override
    public void a(hj entities) {
        super.a(entities);
        // Skipped when Y.b holds for the name; otherwise only the first ag entry whose block name
        // matches under Y.e gets a record, and the break keeps later matches from adding more.
        if (!Y.b(hxy.getName())) {
            Iterator iterator = entities.s(ag.class).iterator();
            try {
                while (iterator.hasNext()) {
                    ag tableRecord = (ag) iterator.next();
                    if (Y.e(tableRecord.bFT().getBlockName(), hxy.getName())) {
                        f handleInfo = new f();
                        handleInfo.a(5);
                        handleInfo.b(aT(tableRecord.r()));
                        handleInfo.a(tableRecord.r());
                        d_3.addItem(handleInfo);
                        break;
                    }
                }
            } finally {
                // The iterator is disposed only when it is an ar, and also when the loop throws.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
        }
        // d(hj) runs whether or not a matching entry was found.
        d(entities);
    }

    /**
     * Empty hooks; cx fills g(), and cy fills d(hj) and h().
     */
    protected void d(hj entityList) {
    }

    protected void f() {
    }

    protected void g() {
    }

    protected void h() {
    }

    @Override
    public void a(String value) {
        pO(value);
    }
}
