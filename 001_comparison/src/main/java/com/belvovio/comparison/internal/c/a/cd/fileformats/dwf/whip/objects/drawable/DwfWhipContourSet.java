/*
 * Holds contours that share one flat point list. operate reads a contour count and then each
 * contour's point count into contourSizes, summing them with addContourSize, and reads that many
 * points into the inherited points list. The sizes split that list in order: the first
 * contourSizes[0] points form contour one, the next contourSizes[1] form contour two, and so on.
 * copy seeds the clone's sizes through the constructor using computeBounds, then fillClone copies
 * the scalar fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.core.drawing.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.drawing.cad.runtime.arrays.ArrayConverter;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class DwfWhipContourSet extends DwfWhipPointSet {
    /**
     * Point counts per contour, in the order read; operate reads as many points as these add up
     * to.
     */
    private final ItemList<Integer> contourSizes = new ItemList<>(2);
    private long incarnation;
    private int contourNumber;
    /**
     * Loop counter for the opcode-type-1 reads in operate; after a read it holds the point count
     * of the last loop, and fillClone copies it.
     */
    private int stageItemCounter;

    public final long getIncarnation() {
        return incarnation;
    }

    protected final void setIncarnation(long value) {
        incarnation = value;
    }

    public final int getContourNumber() {
        return contourNumber;
    }

    protected final void setContourNumber(int value) {
        contourNumber = value;
    }

    public final int getStageItemCounter() {
        return stageItemCounter;
    }

    protected final void setStageItemCounter(int value) {
        stageItemCounter = value;
    }

    @Override
    public DrawableConverter createReader() {
        return new com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.ContourSetConverter();
    }

    public DwfWhipContourSet() {
        this((int[]) null);
    }

    /**
     * A null array leaves contourSizes empty; otherwise the values are boxed and appended in
     * order.
     */
    public DwfWhipContourSet(int[] contourSizes) {
        super();

        if (contourSizes != null) {
            this.contourSizes.addRange(ArrayUtils.toIterable(ArrayUtils.toBoxed(contourSizes)));
        }
    }

    /**
     * Returns the contour sizes converted to an int array; copy relies on this to give the clone
     * the same sizes.
     */
    public final int[] computeBounds() {
        return ArrayConverter.toIntArray(contourSizes);
    }

    /**
     * Replaces the inherited points list with the given points; contourSizes stays empty, so no
     * split into contours is recorded.
     */
    public DwfWhipContourSet(DwfWhipLogicalPoint[] points) {
        super();
        this.points = new ItemList<DwfWhipLogicalPoint>(ArrayUtils.toList(points));
    }

    /**
     * Opcode type 0 reads the counts with getLength and the points at 32 bits for opcode 'k' and
     * 16 bits otherwise. Type 1 reads the counts as shorts and the points one by one, then hands
     * the reader to parser.skip. Any other type throws. Example: a count of 2 with sizes 3 and 4
     * gives pointCount 7, so seven points are read.
     */
    @Override
    public void operate(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.operate(parser, reader);

        int pointCount = 0;
        int size;
        switch (parser.getOpcodeType()) {
            case 0:

                char key = parser.getOpcodeName().charAt(0);
                switch (key) {
                    case 107: // "k"
                        setContourNumber(reader.getLength());
                        for (int i = 0; i < getContourNumber(); i++) {
                            size = reader.getLength();
                            pointCount = addContourSize(pointCount, size);
                            contourSizes.addItem(size);
                        }
                        for (DwfWhipLogicalPoint p : reader.readPoints(pointCount, 32)) {
                            this.points.addItem(p);
                        }
                        readPoints(reader);

                        break;
                    default:
                        setContourNumber(reader.getLength());
                        for (int i = 0; i < getContourNumber(); i++) {
                            size = reader.getLength();
                            pointCount = addContourSize(pointCount, size);
                            contourSizes.addItem(size);
                        }
                        for (DwfWhipLogicalPoint p : reader.readPoints(pointCount, 16)) {
                            this.points.addItem(p);
                        }
                        readPoints(reader);
                        break;
                }

                break;
            case 1:

                int contourNumber = reader.readShort();
                setContourNumber(contourNumber);
                while (getStageItemCounter() < contourNumber) {
                    size = reader.readShort();
                    pointCount = addContourSize(pointCount, size);
                    contourSizes.addItem(size);
                    setStageItemCounter(getStageItemCounter() + 1);
                }
                // Reset so the same counter can drive the point loop; without it the loop would
                // start at contourNumber and read too few points.
                setStageItemCounter(0);
                while (getStageItemCounter() < pointCount) {
                    DwfWhipLogicalPoint point = reader.readPoint();
                    this.points.addItem(point);
                    setStageItemCounter(getStageItemCounter() + 1);
                }

                parser.skip(reader);

                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }

        setMaterialized(true);

    }

    /**
     * Adds one contour size to the running total and throws ParseException2 for a negative size or
     * a sum past Integer.MAX_VALUE. Example: total 10 and size 5 return 15; total
     * Integer.MAX_VALUE - 2 with size 3 throws, because the total exceeds Integer.MAX_VALUE - 3.
     */
    private static int addContourSize(int total, int size) {
        if (size < 0 || total > Integer.MAX_VALUE - size) {
            throw new ParseException2("Invalid contour size");
        }
        return total + size;
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipContourSet clone = new DwfWhipContourSet(computeBounds());
        fillClone(clone);
        return clone;
    }

    /**
     * Copies incarnation, contour number and stage counter after the inherited fields; a target
     * that is not a DwfWhipContourSet gets only the inherited part. Contour sizes are not copied
     * here, which is why copy passes them to the constructor.
     */
    @Override
    protected void fillClone(DwfWhipDrawable target) {
        super.fillClone(target);

        DwfWhipContourSet clone = TypeUtils.safeCast(target, DwfWhipContourSet.class);
        if (clone == null) {
            return;
        }

        clone.setIncarnation(getIncarnation());
        clone.setContourNumber(getContourNumber());
        clone.setStageItemCounter(getStageItemCounter());
    }

}
