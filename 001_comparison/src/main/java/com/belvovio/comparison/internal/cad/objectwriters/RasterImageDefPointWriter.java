/*
 * Writes an image definition in one sequence of its own rather than through writeFields: header,
 * xdata, reactor count, flag bits, a zero int, size, file name, loaded bit, resolution units and
 * pixel size, then the handle entries. Sizes go out as 2D point coordinates instead of separate
 * bit doubles, and strings use writeString2.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

public class RasterImageDefPointWriter extends RasterImageDefWriter
{
    public RasterImageDefPointWriter(final CadBitStream stream, final CadRasterImageDef object,
            final ObjectContext context)
    {
        super(stream, object, context);
    }

    @Override
    public void write()
    {
        this.writeHeader();
        this.writeXdata(this.imageDef.getXdataContainer());
        this.writeInt(this.imageDef.getNumreactors());
        this.getHandleRef().writeBitFlag(true);
        this.getHandleRef().writeBit(this.imageDef.getStorageFlag());
        this.writeInt(0);
        // Width and height are packed into one point only so write2DPointCoords can emit them as a
        // pair.
        Cad2DPoint point = new Cad2DPoint();
        point.setX(this.imageDef.getImageSizeU());
        point.setY(this.imageDef.getImageSizeV());
        this.write2DPointCoords(point);
        this.writeString(this.imageDef.getFileName());
        this.writeBit(this.imageDef.isLoaded());
        // The cast keeps only the low 8 bits of the resolution units.
        this.writeByte((byte)this.imageDef.getResolutionUnits());
        point = new Cad2DPoint();
        // A missing pixel size is written as 0.0.
        point.setX(NullCoalescer
                .coalesce(this.imageDef.getDefaultSize1PixelU(), 0.0).doubleValue());
        point.setY(NullCoalescer
                .coalesce(this.imageDef.getDefaultSize1PixelV(), 0.0).doubleValue());
        this.write2DPointCoords(point);
        this.beforeWrite();
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        this.advancePosition();
        super.beforeWrite();
    }
}
