/*
 * Holds an ordered list of logical points and supplies the reading routines shared by point-based
 * drawables: a 16-bit bulk read, a 32-bit bulk read and a counted read of absolute points. The
 * bulk reads first append starting points. They then pass every stored point through readPoints,
 * which replaces each one with a point read relative to it. Bounds are computed lazily from the
 * points into the inherited minPoint and maxPoint and cached there. applyTransform maps each point
 * through a WhipMeasure, while transform only raises the transformed flag.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.bytes.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.core.measure.WhipMeasure;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipTransform;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

    /**
 * <p>This WHIP drawable object is the base for drawables made of a set of
 * points.  The data stored in this object is an array of points in a logical
 * units plane.
 */
    @CadSerializable
public class DwfWhipPointSet extends DwfWhipDrawable
{
    /**
     * Points in stream order; subclasses append to it directly while reading, and fillClone passes
     * the same sequence to copies.
     */
    protected ItemList<DwfWhipLogicalPoint> points = new ItemList<DwfWhipLogicalPoint>(2);
    /**
     * Set by transform and carried over by fillClone; no method here reads it to change the
     * points.
     */
    private boolean transformed;
    /**
     * The points of this set.
     * @return Returns a copy of the points as an array.
     */
    public final DwfWhipLogicalPoint[] getPoints()
    {
       return points.toArray(new DwfWhipLogicalPoint[0]);
    }

    public boolean isTransformed() {
        return this.transformed;
    }

    protected void setTransformed(boolean transformed) {
        this.transformed = transformed;
    }

    /**
     * <p>A point object representing the minimum corner of the drawable's
     * bounds.
     *
     * @see #getMaxPoint
     */
    @Override
    public Cad3DPoint getMinPoint()
    {
        // Bounds are computed only on a call made while minPoint is null and are reused after
        // that.
        if (minPoint == null)
        {
            computeBounds();
        }
        return minPoint;
    }


    /**
     * <p>A point object representing the maximum corner of the drawable's
     * bounds.
     *
     * @see #getMinPoint
     */
    @Override
    public Cad3DPoint getMaxPoint()
    {
        // Either getter triggers computeBounds, which fills both cached points together.
        if (maxPoint == null)
        {
            computeBounds();
        }
        return maxPoint;
    }

    // Only marks the set as transformed; the points are left unchanged.
    public void transform(DwfWhipTransform matrix)
    {
        setTransformed(true);
    }

    /**
     * <p>Creates the converter used to read this object.
     *
     * @return null, since the base point set has no converter.
     */
    @Override
    public DrawableConverter createReader()
    {
       return null;
    }

    /**
     * <p>Replaces each stored point with the point read from the stream
     * relative to it.
     *
     * @param reader The reader object currently processing the stream.
     */
    public void readPoints(DwfWhipReader2 reader)
    {
        // The snapshot is taken before clearing because each new point is read relative to the old
        // one. The list is rebuilt in the same order, and an empty set reads nothing.
        DwfWhipLogicalPoint[] objects = this.points.toArray(new DwfWhipLogicalPoint[0]);
        this.points.clear();

        for (final DwfWhipLogicalPoint point : objects)
        {
            this.points.addItem(reader.readDeltaPoint(point));
        }
    }

    /**
     * <p>Reads the information specific to this DwfWhipDrawable object from the
     * stream and applies the given transform.
     *
     * @param reader The reader object currently processing the stream.
     * @param transform The object representing information encoded from global opcodes elsewhere in the WHIP section.
     */
    @Override
    public void readWithContext(DwfWhipReader2 reader, WhipMeasure transform)
    {
        super.readWithContext(reader, transform);
        applyTransform(transform);
    }


    /**
     * <p>Applies the given transform to every point of this object.
     *
     * @param transform The object representing the current transformation and number formatting contexts.
     */
    @Override
    public void applyTransform(WhipMeasure transform)
    {
        super.applyTransform(transform);
        if (transform == null)
        {
            return;
        }
        // Each point is replaced by index with the transformed result instead of being changed in
        // place.
        for (int i = 0; i < points.size(); i++)
        {
            DwfWhipLogicalPoint matchedPoint = points.get_Item(i);
            matchedPoint = transform.transformPoint(matchedPoint);
            points.set_Item(i, matchedPoint);
        }
    }

    /**
     * <p>Reads points stored with 16 bit components from the stream.
     *
     * @param reader The reader object currently processing the stream.
     */
    public void readPoints16(DwfWhipReader2 reader)
    {
        // Read starting points
        DwfWhipLogicalPoint[] bulkPoints = reader.readPoints(getPointCount16Bit_internalized(reader), 16);
        // Add points to the DwfWhipPointSet
        for (final DwfWhipLogicalPoint bulkPoint :  bulkPoints)
        {
            // Starting points are appended after any points already stored.
            this.points.addItem(bulkPoint);
        }

        // Every stored point, old and new, is then replaced by a value read relative to it.
        this.readPoints(reader);

        setMaterialized(true);
    }


    /**
     * Returns the number of new points for readPoints16. When the set is empty, one byte is read:
     * a value from 1 to 255 is the count itself. A value of 0 means an unsigned two-byte count
     * follows, to which 256 is added, so a following value of 10 gives 266. When the set already
     * holds points, nothing is read and the result is 0. readPoints16 then adds no starting points
     * and only re-reads the existing ones.
     */
    final int getPointCount16Bit_internalized(DwfWhipReader2 reader)
    {
        // Determine count
        int count = 0;

        // if points count = 0 then get count from stream otherwise
        // leave count as per current state of points array.
        if (this.points.size() == 0)
        {
            byte[] retValue = reader.readBytes(1);
            if ((retValue[0] & 0xFF) != 0)
            {
                count = (retValue[0] & 0xFF);
            }

            // A zero byte is followed by a 16 bit count offset by 256
            if (count == 0)
            {
                count = ByteConverter.toUInt16(reader.readBytes(2), true) + 256;
            }
        }

        return count;
    }

    /**
     * <p>Reads points stored with 32 bit components from the stream.
     *
     * @param reader The reader object currently processing the stream.
     */
    public void readPoints32(DwfWhipReader2 reader)
    {
        // When points are already stored, the current size is used as the count instead of reading
        // one, and that many further points are read and appended.
        int count = points.size();
        // if points count = 0 then get count from stream otherwise
        // leave count as per current state of points array.
        if (count == 0)
        {
            // Get point count
            count = reader.readCount();
        }

        // Read starting points
        DwfWhipLogicalPoint[] bulkPoints = reader.readPoints(count, 32);

        // Add points to the DwfWhipPointSet
        for (final DwfWhipLogicalPoint bulkPoint : bulkPoints)
        {
            this.points.addItem(bulkPoint);
        }

        // Replaces every stored point, including those present before this call, with a point read
        // relative to it.
        this.readPoints(reader);

        setMaterialized(true);
    }


    /**
     * <p>Reads a counted list of points from the stream, one point at a time.
     *
     * @param reader The reader object currently processing the stream.
     */
    public void readPointsCounted(DwfWhipReader2 reader)
    {
        DwfWhipLogicalPoint point;
        // Unlike the bulk reads, points here are read as absolute values with readPoint and get no
        // relative pass. As in the bulk reads, a non-empty set supplies the count instead of the
        // stream.
        int count = points.size();

        // if points count = 0 then get count from stream otherwise
        // leave count as per current state of points array.
        if (count == 0)
        {
            // Get point count
            count = reader.readShort();
        }

        // A count of zero or less reads no points.
        for (int i = 0; i < count; i++)
        {
            point = reader.readPoint();
            this.points.addItem(point);
        }

        setMaterialized(true);
    }

    /**
     * <p>Creates a copy of this DwfWhipDrawable object and all of its owned
     * subobjects.
     *
     * @return A copy of the object.
     */
    @Override
    public DwfWhipDrawable copy()
    {
        DwfWhipPointSet result = new DwfWhipPointSet();
        this.fillClone(result);
        return result;
    }

    /**
     * <p>This method is a "copy constructor" to be called from within copy() so
     * that its type can be used properly.  If a derived DwfWhipDrawable
     * overrides this method, the base function must still be called.
     *
     * @param drawable The base DwfWhipDrawable to copy data to.
     */
    @Override
    protected void fillClone(DwfWhipDrawable drawable)
    {
        super.fillClone(drawable);

        DwfWhipPointSet dmdcObject = TypeUtils.tryCast(drawable, DwfWhipPointSet.class);
        if (dmdcObject == null)
        {
            return;
        }

        // Points are appended, in this set's order, to whatever the target already holds.
        dmdcObject.points.addRange(ArrayUtils.asList(getPoints()));
        dmdcObject.setTransformed(isTransformed());
    }

    private void computeBounds()
    {
        // Starting at the extreme float values lets the first point set every bound. An empty set
        // leaves min at Float.MAX_VALUE and max at -Float.MAX_VALUE on every axis.
        minPoint = new Cad3DPoint(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        maxPoint = new Cad3DPoint(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (DwfWhipLogicalPoint point : getPoints())
        {
            // Coordinates are narrowed to float before comparing, so the cached bounds carry float
            // precision.
            float x = (float) point.getX();
            float y = (float) point.getY();
            // The z of a logical point is always taken as 0, so with at least one point both z
            // bounds end at 0.
            float z = 0;

            // Update the bounds
            if (x < minPoint.getX())
            {
                minPoint.setX(x);
            }
            if (y < minPoint.getY())
            {
                minPoint.setY(y);
            }
            if (z < minPoint.getZ())
            {
                minPoint.setZ(z);
            }
            if (x > maxPoint.getX())
            {
                maxPoint.setX(x);
            }
            if (y > maxPoint.getY())
            {
                maxPoint.setY(y);
            }
            if (z > maxPoint.getZ())
            {
                maxPoint.setZ(z);
            }
        }
    }
}
