/*
 * Reads and writes raster image definition objects. The model lives in this class's own field, and
 * null is passed to the base constructor, so all access goes through getRasterImageDef. read sets
 * the model's handle string, reads extended data, a header value, the reactor count and a header
 * flag, then calls readData for the image size, file name, loaded flag, resolution units and
 * default pixel size. write uses the same order with several fixed values. Linking turns handle
 * references into the soft owner plus entries passed to y().addItem, and the object is added to
 * the document's objects only when enabled.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

import java.util.Iterator;

/**
 Raster Image Definition Container class.
*/
public class RasterImageDefEntity extends StyleContainer{
	/**
	 * Exposed through protected accessors so the extended reader can run its own read and write
	 * sequence over the same model.
	 */
	private CadRasterImageDef rasterImageDef;
	/**
	 CadRasterImageDef object.
	 
	 Property value is {@link CadRasterImageDef}
	 
	*/
	protected final CadRasterImageDef getRasterImageDef() {
		return this.rasterImageDef;
	}
	
	/**
	 CadRasterImageDef object.
	 
	 Property value is {@link CadRasterImageDef}
	 
	*/
	protected final void setRasterImageDef(CadRasterImageDef value) {
		this.rasterImageDef = value;
	}
	
	/**
	 Init an object.
	 
	 @param rasterImageDef The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public RasterImageDefEntity(CadRasterImageDef rasterImageDef, int streamPosition, ObjectContext context) {
        // Null, not the model, is handed to the base; the model is kept only in this class's
        // field.
        super(null, streamPosition, context);
        setRasterImageDef(rasterImageDef);
	}
	
	/**
	 Add the current item to the collection in the current context.
	 
	 @param context The context.
	*/
    @Override
    public void addToEntities(CadDocumentContext context) {
        // Disabled readers add nothing to the document objects.
        if (isEnabled()) {
        	context.getObjects().addItem(getRasterImageDef());
        }
    }

	
	/**
	 *  Read the current object. 
	 */
    @Override
    public void read() {
        // The model's handle string is set from this reader's handle before any field is read.
        getRasterImageDef().setObjectHandle(CadHandleUtils.format(getHandle(),"X"));
        readExtendedObjectData(getRasterImageDef().getXdataContainer());

        // The header value is consumed and not stored.
        getBitContext().readHeaderValue();
        getRasterImageDef().setNumreactors(this.readBitLong());

        getBitContext().readHeaderFlag();

        // The return value is ignored, and readData always returns true.
        this.readData();
    }
	
	/**
	 Write the object to the specified bit stream.
	 
	 @param writer The bit stream to use for writing.
	*/
    @Override
    public void write(CadBitStream writer) {
        Writer.writeExtendedObjectData(getRasterImageDef().getXdataContainer());
        // Zero header value, then a zero bit long in the position where read takes the reactor
        // count.
        getStreamWriter().writeHeaderValue((int)0);
        Writer.writeBitLong((int)0);

        getStreamWriter().writeHeaderFlag(false);

        this.writeData(writer);
	}
	
	/**
	 Read the object data.
	 
	 @return true if data was read; otherwise false.
	*/
    @Override
    public boolean readData() {
        // The leading bit long is dropped, and writeData emits zero in its place.
        this.readBitLong();
	
        Cad2DPoint imageSize = new Cad2DPoint();
        this.readRowDouble2(imageSize);
        getRasterImageDef().setImageSizeU(imageSize.getX());
        getRasterImageDef().setImageSizeV(imageSize.getY());
        getRasterImageDef().setFileName(this.readText());
        getRasterImageDef().setLoaded(this.readBit());
        // Masking keeps the byte unsigned, so a raw byte of -1 is stored as 255.
        getRasterImageDef().setResolutionUnits((short) (this.readRowChar() & 0xFF));
        Cad2DPoint defaultSizeOfOnePixel = new Cad2DPoint();
        this.readRowDouble2(defaultSizeOfOnePixel);
        getRasterImageDef().setDefaultSize1PixelU(defaultSizeOfOnePixel.getX());
        getRasterImageDef().setDefaultSize1PixelV(defaultSizeOfOnePixel.getY());
	
        return true;
	}
	
	/**
	 Write the object data.
	 
	 @param writer The bit stream.
	 @return true when fields have been written, false when no fields have been written.
	*/
	@Override
    protected boolean writeData(CadBitStream writer) {
	
        Writer.writeBitLong((int)0);

        Writer.writeRawDouble(getRasterImageDef().getImageSizeU());
        Writer.writeRawDouble(getRasterImageDef().getImageSizeV());
        this.writeText(getRasterImageDef().getFileName());
        // The loaded flag is always written as false.
        Writer.writeBit(false);
        // The cast keeps only the low eight bits, so units of 300 would be written as 44 and read
        // back as 44.
        Writer.writeRawChar((byte)getRasterImageDef().getResolutionUnits());
        // Null default pixel sizes are written as 0.0, here and on the next line.
        Writer.writeRawDouble(NullCoalescer.coalesce(getRasterImageDef().getDefaultSize1PixelU(),0.0).doubleValue());
        Writer.writeRawDouble(NullCoalescer.coalesce(getRasterImageDef().getDefaultSize1PixelV(),0.0).doubleValue());
	
        return true;
	}
	
	/**
	 Read the object reactors from the specified collection.
	 
	 @param reactorCollection The reactors collection.
	*/
	@Override
    public void linkReferences(CadObjectCollection reactorCollection) {
        // Each reference is resolved to an absolute handle and formatted with CadHandleUtils using
        // "X".
        Iterator enumerator = this.getHandleReferences().iterator();
        try {
            while (enumerator.hasNext()) {
                CadHandleInfo reactorInfo = (CadHandleInfo) enumerator.next();

                long reactorHandle = this.resolveHandle(reactorInfo);

                // The first reference becomes the soft owner when none is set, and every later one
                // goes to y(): with references A, B and C and no owner, A becomes the owner and B
                // and C are added.
                if (!getRasterImageDef().isSoftOwnerSet())
                    getRasterImageDef().setSoftOwner(CadHandleUtils.format(reactorHandle,"X"));
                else
                    getRasterImageDef().y().addItem(CadHandleUtils.format(reactorHandle,"X"));
	
            }
        }
        finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeUtils.is(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }
        }
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        // The file name read in readData comes through here as versioned text.
        return this.readVersionedText();
	}
	
	/**
	 Write the string value.
	 
	 @param text The text value.
	*/
	@Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }
}
