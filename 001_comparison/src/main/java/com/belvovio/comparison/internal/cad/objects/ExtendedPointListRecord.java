/*
 * Record with code 32 that reads the parent's count-prefixed list of 3D points, then one more
 * point of three doubles, which is kept apart from the list.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

public class ExtendedPointListRecord extends PointListRecord6 {
    private Cad3DPoint extraPoint;

    public ExtendedPointListRecord(byte[] data) {
        super(data);
        // Replaces the code 6 set by the parent.
        setCode(32);

        this.extraPoint = new Cad3DPoint();
    }

    @Override
    public void parseFields() {
        // Must run first, because the extra point starts right after the list's last byte.
        super.parseFields();
        extraPoint.setX(readDouble());
        extraPoint.setY(readDouble());
        extraPoint.setZ(readDouble());
    }
}
