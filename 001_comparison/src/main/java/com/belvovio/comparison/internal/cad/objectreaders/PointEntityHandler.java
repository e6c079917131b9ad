package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;

/**
 * The CAD point entity handler.
 */
public class PointEntityHandler extends PointHandler
{
    /**
     * Initializes a new instance of the {@link PointEntityHandler} class.
     *
     * @param point   The point.
     * @param handle  The handle.
     * @param context the object context
     */
    public PointEntityHandler(CadPoint point, int handle, ObjectContext context)
    {
        // The flag, data flags and widths passed to readFlags and writeFlags come through the base
        // PointHandler, not from this constructor.
        super(point, handle, context);
    }

    /**
     * This instance Read class values.
     */
    @Override
    public void read()
    {
        readBody();
    }

    /**
     * This instance Write CAD object.
     *
     * @param radix2Writer the writer
     */
    @Override
    public void write(CadBitStream radix2Writer)
    {
        writeBody(radix2Writer);
    }

    /**
     * This instance Read special flags CAD object.
     *
     * @param flag         the flag
     * @param dataFlags    the data flags
     * @param defaultWidth the default width
     * @param thickness    the thickness
     * @return True if success.
     */
    @Override
    protected boolean readFlags(byte flag, short dataFlags, double defaultWidth, double thickness)
    {
        // bit 4 of the flag set means the location is stored without Z
        boolean replacement = true;
        // Mask 4 picks the location size. When it is clear, three doubles are read. When it is
        // set, two are read and Z is left as it was.
        int byteFlag = ((flag
                & 0xff) & 4);
        if (byteFlag > 0)
        {
            replacement = false;
        }

        // Reads run in a fixed order: location, then optional extrusion, then optional Z.
        // writeFlags must keep the same order, since the stream has no field markers.
        if (replacement)
        {
            this.readRowDouble3(this.getPoint().getPointLocation());
        }
        else
        {
            this.readRowDouble2(this.getPoint().getPointLocation());
        }

        int byteDataFlag = (dataFlags & 1);
        if (byteDataFlag > 0)
        {
            this.readRowDouble3(this.getPoint().getExtrusionDirection());
        }

        byteDataFlag = (dataFlags & 2);
        if (byteDataFlag > 0)
        {
            // Data flag 2 supplies Z as a separate double. It overwrites any Z read with the
            // location, so it must come after the location read.
            this.getPoint().getPointLocation().setZ(this.readRowDouble());
        }

        // Thickness comes from the caller, not the stream. defaultWidth plays no part for points.
        this.getPoint().setThickness(thickness);

        return true;
    }

    /**
     * This instance Write special flags CAD object.
     *
     * @param radix2Writer the writer
     * @param flag         the flag
     * @param dataFlags    the data flags
     * @param defaultWidth the default width
     * @param thickness    the thickness
     * @return True if success.
     */
    @Override
    protected boolean writeFlags(CadBitStream radix2Writer, byte flag, short dataFlags, double defaultWidth, double thickness)
    {
        if (((flag & 0xff) & 4) == 0)
        {
            Writer.writeRowDoublePoint3D(this.getPoint().getPointLocation());
        }
        else
        {
            Writer.writeRowDouble2DPoint(this.getPoint().getPointLocation());
        }

        if ((dataFlags & 1) > 0)
        {
            Writer.writeRowDoublePoint3D(this.getPoint().getExtrusionDirection());
        }

        // With data flag 2, Z is written on its own after the extrusion, matching the read order.
        if ((dataFlags & 2) > 0)
        {
            Writer.writeRowDouble(this.getPoint().getPointLocation().getZ());
        }

        return true;
    }
}
