/*
 * Entity with code 4 that extends the code-2 layout: after the parent's seven doubles (56 bytes)
 * it reads a second point, a scale double and a 4-byte flags int, 92 bytes in all.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

public class ExtendedThicknessEntity extends ThicknessEntity {
    private double scale;
    private int flags;
    private Cad3DPoint secondaryPoint;

    public ExtendedThicknessEntity(byte[] data) {
        super(data);
        setCode(4);

        this.secondaryPoint = new Cad3DPoint();
    }

    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        scale = value;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final Cad3DPoint getSecondaryPoint() {
        return secondaryPoint;
    }

    @Override
    public void parseFields() {
        // Runs first because the extra fields start where the parent's normal ends; reading them
        // earlier would shift every value.
        super.parseFields();
        getSecondaryPoint().setX(readDouble());
        getSecondaryPoint().setY(readDouble());
        getSecondaryPoint().setZ(readDouble());
        setScale(readDouble());
        setFlags(readInt());
    }
}
