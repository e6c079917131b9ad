/*
 * Adds the insert's children from l() as handle records, and passes the count of CadAttrib
 * children in h() when the flags equal 1. b is set only in d(hj), so h() sees zero until a(hj) has
 * run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

import java.util.List;
import java.util.stream.Collectors;

public class cy extends cx {
    public cy(N buffer, CadInsertObject insertObject, s context) {
        this(buffer, insertObject, context, 0x07);
    }

    public cy(N buffer, CadInsertObject insertObject, s context, int classNumber) {
        super(buffer, insertObject, context, classNumber);
    }

    /**
     * Count of CadAttrib children from the last d(hj) call; it starts at zero.
     */
    private int b;

    @Override
    protected void h() {
        // Only flags of exactly 1 pass the count, while cw.b() sends any non-zero flags as true,
        // so flags 2 give true there and no count here.
        if (hxy.getFlags() == 1)
            d(b);
    }

    @Override
    protected void d(hj entityList) {
        // Counts CadAttrib and its subclasses and skips null children, yet records below are built
        // for every child, not only attributes.
        b = (int) hxy.l().stream().filter(e -> e != null && e.getClass() != null && (e.getClass().equals(CadAttrib.class) || CadAttrib.class.isAssignableFrom(e.getClass()))).count();
        List<f> cadHandleInfos = hxy.l().stream().map(e -> {
            // Each child's object handle string goes to i.g with 16, and the result is used both
            // in aT and in the record.
            long ref = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(e.getObjectHandle(), 16);
            f handleInfo = new f();
            handleInfo.a(3);
            handleInfo.b(aT(ref));
            handleInfo.a(ref);
            return handleInfo;
        }).collect(Collectors.toList());
        // Records reach d_3 in child order, after any block record that cw.a(hj) added.
        d_3.addRange(com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(cadHandleInfos));
    }
}
