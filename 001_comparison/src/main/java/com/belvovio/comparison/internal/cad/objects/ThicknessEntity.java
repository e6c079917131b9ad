/*
 * Entity record with code 2 laid out as seven consecutive doubles, 56 bytes in all: a 3D position,
 * a thickness, and a 3D normal. Both points are created in the constructor and filled in place by
 * parseFields, so getPosition and getNormal return the same objects before and after parsing.
 * ExtendedThicknessEntity reads its extra fields after these.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

public class ThicknessEntity extends BinaryObjectReader {
    /**
     * Kept apart from the inherited read cursor named position; getPosition returns this point,
     * not the cursor.
     */
    private Cad3DPoint position2;
    private double thickness;
    private Cad3DPoint normal;

    public ThicknessEntity(byte[] data) {
        super(data);
        setCode(2);

        this.position2 = new Cad3DPoint();
        this.normal = new Cad3DPoint();
    }

    public final Cad3DPoint getPosition() {
        return position2;
    }

    public final double getThickness() {
        return thickness;
    }

    public final void setThickness(double value) {
        thickness = value;
    }

    public final Cad3DPoint getNormal() {
        return normal;
    }

    @Override
    public void parseFields() {
        getPosition().setX(readDouble());
        getPosition().setY(readDouble());
        getPosition().setZ(readDouble());
        // The thickness sits between the two points, so reading the normal first would swap the
        // values.
        setThickness(readDouble());
        getNormal().setX(readDouble());
        getNormal().setY(readDouble());
        getNormal().setZ(readDouble());
    }
}
