/*
 * Record with code 6 laid out as a 4-byte count, then that many 3D points of 24 bytes each, all
 * appended to points; ExtendedPointListRecord reads more data after this list.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PointListRecord6 extends BinaryObjectReader {
    private ItemList<Cad3DPoint> points;

    public PointListRecord6(byte[] data) {
        super(data);
        setCode(6);
        this.points = new ItemList<Cad3DPoint>();
    }

    public final ItemList<Cad3DPoint> getPoints() {
        return points;
    }

    @Override
    public void parseFields() {
        // With a count of 3, the loop reads 9 doubles and the cursor ends 76 bytes past the start;
        // zero or a negative count adds nothing.
        int pointsCount = readInt();
        for (int i = 0; i < pointsCount; i++) {
            Cad3DPoint point = new Cad3DPoint();
            point.setX(readDouble());
            point.setY(readDouble());
            point.setZ(readDouble());

            getPoints().addItem(point);
        }
    }
}
