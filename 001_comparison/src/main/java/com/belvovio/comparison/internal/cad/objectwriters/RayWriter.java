/*
 * Writes a CadRay entity body as two 3D points, strings going through writeEncodedString. The
 * value 40 is passed unchanged to the base constructor.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;

public class RayWriter extends CadEntityWriter2 {
    private final CadRay ray;

    public RayWriter(CadBitStream cadBitStream, CadRay cadRay, ObjectContext objectContext) {
        super(cadBitStream, cadRay, 40, objectContext);
        this.ray = cadRay;
    }

    @Override
    protected boolean writeEntityData() {
        // The first point must come before the direction vector, and true is returned after both.
        this.write3DPoint(this.ray.getFirstPoint());
        this.write3DPoint(this.ray.getUnitDirectionVector());
        return true;
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
