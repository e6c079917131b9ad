/*
 * Serializes an image definition. resolveReferences turns the soft owner and each reactor handle
 * into records. write emits xdata, a zero handle-ref int, the reactor count and a flag bit, then
 * the fields from writeFields and, when that returns true, the records via beforeWrite. The owner
 * is encoded against getPosition when the difference is small, while reactor handles always use
 * code 4 with their own value. Strings are written with writeEncodedString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

import java.util.Iterator;

public class RasterImageDefWriter extends CadEntityWriter2
{
    protected final CadRasterImageDef imageDef;

    public RasterImageDefWriter(final CadBitStream stream, final CadRasterImageDef object,
            final ObjectContext context)
    {
        // No entity object is passed to the base; the stream, 93 and the context are.
        super(stream, null, 93, context);
        this.imageDef = object;
    }

    @Override
    public void write()
    {
        this.writeXdata(this.imageDef.getXdataContainer());
        this.getHandleRef().writeInt(0);
        this.writeInt(this.imageDef.getNumreactors());
        this.getHandleRef().writeBitFlag(true);
        // writeFields here always returns true, so beforeWrite always runs; an override returning
        // false would skip the handle records.
        if (this.writeFields())
        {
            this.beforeWrite();
        }
    }

    @Override
    protected boolean writeFields()
    {
        // A zero int leads the fields, followed by the two sizes as separate bit doubles.
        this.writeInt(0);
        this.writeBitDouble(this.imageDef.getImageSizeU());
        this.writeBitDouble(this.imageDef.getImageSizeV());
        this.writeString(this.imageDef.getFileName());
        this.writeBit(this.imageDef.isLoaded());
        // The cast keeps only the low 8 bits of the resolution units.
        this.writeByte((byte)this.imageDef.getResolutionUnits());
        // A null pixel size is written as 0.0.
        this.writeBitDouble(NullCoalescer
                .coalesce(this.imageDef.getDefaultSize1PixelU(),
                        0.0).doubleValue());
        this.writeBitDouble(NullCoalescer
                .coalesce(this.imageDef.getDefaultSize1PixelV(),
                        0.0).doubleValue());
        return true;
    }

    @Override
    public void resolveReferences(final LayerAndLineTypeTable tables)
    {
        if (!StringUtils.isEmpty(this.imageDef.getSoftOwner()))
        {
            final long handle = HandleParser.parse(this.imageDef.getSoftOwner(), 16);
            // the owner is stored relative to this object's handle when that is shorter
            final long relative = this.getPosition() - handle;
            // A difference of 1, for example position 80 and owner 79, needs only code 8 with no
            // count or value.
            if (relative == 1L)
            {
                final CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(8);
                this.records.addItem(handleInfo);
            }
            else if (this.significantByteCount(relative) == 1)
            {
                final CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(12);
                handleInfo.setCount(this.significantByteCount(relative));
                handleInfo.setValue(relative);
                this.records.addItem(handleInfo);
            }
            else
            {
                final CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(this.significantByteCount(handle));
                handleInfo.setValue(handle);
                this.records.addItem(handleInfo);
            }
        }
        final Iterator<String> iterator = this.imageDef.getReactorHandles().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each reactor handle string is parsed as base 16 and added after the owner
                // record, in list order.
                final long handle = HandleParser.parse(iterator.next(), 16);
                final CadHandleInfo handleInfo2 = new CadHandleInfo();
                handleInfo2.setCode(4);
                handleInfo2.setCount(this.significantByteCount(handle));
                handleInfo2.setValue(handle);
                this.records.addItem(handleInfo2);
            }
        }
        finally
        {
            // Disposes the iterator only when it implements Disposable, including when parsing
            // throws.
            if (TypeUtils.isInstance(iterator,
                    Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeEncodedString(s);
    }
}
