/*
 * Models a CAD field-list object holding a list of strings and one optional integer, attribute90.
 * The integer's unset state is kept as Integer.MIN_VALUE and read back as null. The strings are
 * stored as i<String> and can also be reached as List<String> through i.toJava and i.fromJava.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.gG.O;
import com.belvovio.comparison.internal.c.a.cd.f.hC.g;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.i;

import java.util.List;

public class CadFieldList extends CadBaseObject {
    // Integer.MIN_VALUE marks an unset value
    private int attribute90 = Integer.MIN_VALUE;
    private i<String> attribute330ListData;

    public CadFieldList() {
        a(CadObjectTypeName.FIELDLIST);
        // Starts with a new i<String>, so a() returns an object, not null, before any setter runs.
        a(new i<String>());
    }

    public final List<String> getAttribute330List() {
        return i.toJava(a());
    }

    public final i<String> a() {
        return this.attribute330ListData;
    }

    public final void setAttribute330List(List<String> value) {
        a(i.fromJava(value));
    }

    public final void a(i<String> value) {
        this.attribute330ListData = value;
    }

    @E(a = "getAttribute90")
    @O(a = 90, b = 1, c = "AcDbIdSet")
    public final Integer getAttribute90() {
        // setAttribute90(Integer.MIN_VALUE) reads back as null, the same as setAttribute90(null).
        if (Integer.MIN_VALUE == this.attribute90) {
            return null;
        }
        return this.attribute90;
    }

    @E(a = "setAttribute90")
    @O(a = 90, b = 1, c = "AcDbIdSet")
    public final void setAttribute90(Integer value) {
        this.attribute90 = value == null ? Integer.MIN_VALUE : value;
    }

    @Override
    public int b() {
        return 122;
    }

    @Override
    public void a(g visitor) {
        visitor.a(this);
    }
}
