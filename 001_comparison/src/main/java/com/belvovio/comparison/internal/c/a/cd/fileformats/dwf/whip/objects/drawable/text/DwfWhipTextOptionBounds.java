/*
 * Keeps the corner points of a text block's boundary in an ItemList. read appends four points from
 * the stream in one of two encodings. transformPoints and applyTransform replace each point in
 * place, in list order. DwfWhipText reads, copies and transforms this object through these
 * methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.core.transform.WhipMeasure;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 * Optional structure that specifies the boundary points of the text block.
 */

@CadSerializable
public class DwfWhipTextOptionBounds extends DwfWhipObject {

    /**
     * Starts empty. read appends to it rather than replacing it, so reading into the same object
     * twice leaves eight points.
     */
    private ItemList<DwfWhipLogicalPoint> points = new ItemList<DwfWhipLogicalPoint>(2);

    /**
     * Points specifying the boundary of the text block.
     */
    public final DwfWhipLogicalPoint[] getPoints() {
        return points.toArray(new DwfWhipLogicalPoint[0]);
    }

    /**
     * A null argument is ignored and the current points are kept.
     */
    public final void setPoints(DwfWhipLogicalPoint[] value) {
        if (value != null) {
            points = new ItemList<DwfWhipLogicalPoint>(ArrayUtils.toList(value));
        }
    }

    @Override
    public void read(DwfWhipOpcodeParser opcode, DwfWhipReader2 reader) {
        super.read(opcode, reader);

        // Opcode types other than 1 read all four points in one readPoints call. Type 1 reads them
        // one at a time through readPoint and then skips the rest of the opcode.
        if (opcode.getOpcodeType() != 1) {
            DwfWhipLogicalPoint[] pnts = reader.readPoints(4, 32);
            for (DwfWhipLogicalPoint point : pnts) {
                points.addItem(point);
            }
        } else {
            for (int i = 0; i < (4); i++) {
                DwfWhipLogicalPoint pnt = reader.readPoint();
                points.addItem(pnt);
            }

            opcode.skip(reader);
        }
        setMaterialized(true);
    }

    /**
     * Transforms the points.
     */
    public void transformPoints(DwfWhipReader2 reader) {
        // Copies the points to an array before clearing, so each delta is resolved from the
        // earlier value and the list keeps its original order.
        DwfWhipLogicalPoint[] pnts = points.toArray(new DwfWhipLogicalPoint[0]);
        points.clear();
        for (DwfWhipLogicalPoint point : pnts) {
            DwfWhipLogicalPoint result = reader.readDeltaPoint(point);
            points.addItem(result);
        }
    }

    @Override
    public void applyTransform(DwfWhipReader2 reader, WhipMeasure tx) {
        super.applyTransform(reader, tx);
        applyTransform(tx);
    }

    /**
     * A null measure stops the method after the base call; otherwise every point is replaced by
     * its transformed value at the same index.
     */
    @Override
    public void applyTransform(WhipMeasure tx) {
        super.applyTransform(tx);

        if (tx == null) {
            return;
        }

        for (int i = 0; i < points.size(); i++) {
            DwfWhipLogicalPoint point = points.get_Item(i);
            points.set_Item(i, tx.transformPoint(point));
        }
    }
}
