/*
 * Chooses how the insert's three scale factors are passed in the g() hook, with class number 0x07
 * unless the caller gives another.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class cx extends cw {
    public cx(N buffer, CadInsertObject insertObject, s context) {
        this(buffer, insertObject, context, 0x07);
    }

    public cx(N buffer, CadInsertObject entity, s context, int classNumber) {
        super(buffer, entity, context, classNumber);
    }

    @Override
    protected void g() {
        // scale flag: 3 = unit scale, 2 = uniform scale, 0 = per-axis scale
        if (hxy.getScaleX() == 1.0 && hxy.getScaleY() == 1.0 && hxy.getScaleZ() == 1.0)
            br((short) 3);
        else if (hxy.getScaleY() == hxy.getScaleX() && hxy.getScaleZ() == hxy.getScaleX()) {
            // Example: scales 2, 2, 2 take this branch and pass only 2 to dH, while 1, 1, 1 pass
            // nothing beyond the flag.
            br((short) 2);
            dH(hxy.getScaleX());
        } else {
            br((short) 0);
            dH(hxy.getScaleX());
            // Y and Z each go to z paired with the X scale, which was already passed just before.
            z(hxy.getScaleY(), hxy.getScaleX());
            z(hxy.getScaleZ(), hxy.getScaleX());
        }
    }
}
