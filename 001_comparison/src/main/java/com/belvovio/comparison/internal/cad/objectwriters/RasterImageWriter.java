/*
 * Serializes a raster image entity on top of CadEntityWriter2. resolveReferences adds records for
 * the image definition and its reactor after the base records. writeFields emits the placement
 * vectors, size, display and clipping settings, image adjustments and the clip boundary.
 * writeClipFlag is a hook that writes nothing here, so subclasses choose whether a clip bit
 * appears. Strings use writeEncodedString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

import java.util.Iterator;

public class RasterImageWriter extends CadEntityWriter2
{
    protected final CadRasterImage image;

    public RasterImageWriter(final CadBitStream stream, final CadRasterImage object,
            final ObjectContext context)
    {
        super(stream, object, 92, context);
        this.image = object;
    }

    @Override
    public void resolveReferences(final LayerAndLineTypeTable tables)
    {
        // Base records come first, then the definition with code 5 and the reactor with code 3,
        // each skipped when its reference string is empty.
        super.resolveReferences(tables);
        if (!StringUtils.isEmpty(this.image.getImageDefReference()))
        {
            // References are parsed as base 16; the count comes from significantByteCount.
            final long handle = HandleParser.parse(this.image.getImageDefReference(), 16);
            final CadHandleInfo handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(this.significantByteCount(handle));
            handleInfo.setValue(handle);
            this.records.addItem(handleInfo);
        }
        if (!StringUtils.isEmpty(this.image.getImageDefReactorReference()))
        {
            final long handle = HandleParser.parse(this.image.getImageDefReactorReference(), 16);
            final CadHandleInfo handleInfo = new CadHandleInfo();
            handleInfo.setCode(3);
            handleInfo.setCount(this.significantByteCount(handle));
            handleInfo.setValue(handle);
            this.records.addItem(handleInfo);
        }
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeEncodedString(s);
    }

    @Override
    protected boolean writeFields()
    {
        this.writeInt(0);
        this.write3DPoint(this.image.getInsertionPoint());
        this.write3DPoint(this.image.getUVector());
        this.write3DPoint(this.image.getVVector());
        this.writeBitDouble(this.image.getImageSizeU());
        this.writeBitDouble(this.image.getImageSizeV());
        this.writeShortValue(this.image.getDisplayFlags());
        // Any nonzero clipping state becomes a true bit.
        this.writeBit(this.image.getClippingState() != 0);
        // Brightness, contrast and fade are cast to byte, keeping only their low 8 bits.
        this.writeByte((byte)this.image.getImageBrightness());
        this.writeByte((byte)this.image.getImageContrast());
        this.writeByte((byte)this.image.imageFade);
        // Always passes false; only subclasses that override writeClipFlag write anything.
        this.writeClipFlag(false);
        this.writeShortValue(this.image.getClippingBoundaryType());
        // Boundary type 1 writes exactly two points with no count; any other type writes a count
        // followed by every vertex.
        if (this.image.getClippingBoundaryType() == 1)
        {
            // Needs at least one vertex; with only one, it is written twice, so [(0,0)] gives
            // (0,0) then (0,0).
            final Cad2DPoint vertex1 = (Cad2DPoint)this.image.getClipBoundaryVertices().get_Item(0);
            this.write2DPointCoords(vertex1);
            final Cad2DPoint vertex2 = this.image.getClipBoundaryVertices().size() > 1
                    ? (Cad2DPoint)this.image.getClipBoundaryVertices().get_Item(1) : vertex1;
            this.write2DPointCoords(vertex2);
        }
        else
        {
            // With zero vertices only the count 0 is written.
            this.writeInt(this.image.getClipBoundaryVertices().size());
            final Iterator<Cad2DPoint> iterator2 = this.image.getClipBoundaryVertices().iterator();
            try
            {
                while (iterator2.hasNext())
                {
                    this.write2DPointCoords(iterator2.next());
                }
            }
            finally
            {
                if (TypeUtils.isInstance(iterator2,
                        Disposable.class))
                {
                    ((Disposable)iterator2).dispose();
                }
            }
        }
        return true;
    }

    /**
     * Hook called once by writeFields after the fade byte; empty here, so no clip bit is written.
     */
    protected void writeClipFlag(final boolean flag)
    {
    }
}
