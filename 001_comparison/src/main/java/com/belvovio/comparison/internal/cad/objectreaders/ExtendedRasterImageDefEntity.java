/*
 * Raster image definition reader for files with a per-object string table. Unlike the base, read
 * lays out the whole sequence itself and does not call readHeaderValue or readData: after the
 * extended data it reads the reactor count, the header flag, a storage flag and the image data,
 * and it finishes with the trailer. The file name comes from the string table, so the table is set
 * up first. write follows the data field order and flushes the table at the end.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

/**
 Extended Raster Image Definition class.
*/
public class ExtendedRasterImageDefEntity extends RasterImageDefEntity{
	/**
	 Init an object.
	 
	 @param rasterImageDef The object.
	 @param handle The object handle.
	 @param context The context.
	*/
	public ExtendedRasterImageDefEntity(CadRasterImageDef rasterImageDef, int handle, ObjectContext context) {
        super(rasterImageDef, handle, context);
	}
	
	/**
	 Read the current object. 
	*/
	@Override
    public void read() {
        // Has to come before the readText call below, which takes the file name from this table.
        this.initReadStringTable();

        // The model's handle string is set from this reader's handle before any field is read.
        getRasterImageDef().setObjectHandle(CadHandleUtils.format(getHandle(),"X"));
        readExtendedObjectData(getRasterImageDef().getXdataContainer());
        getRasterImageDef().setNumreactors(this.readBitLong());

        // The header flag is consumed and not stored.
        getBitContext().readHeaderFlag();

        // The storage flag is the one field this variant reads that the base read does not.
        getRasterImageDef().setStorageFlag(getBitContext().readStorageFlag());

        // The leading bit long is read and dropped, as in the base readData.
        this.readBitLong();
        Cad2DPoint imageSize = new Cad2DPoint();
        this.readRowDouble2(imageSize);
        getRasterImageDef().setImageSizeU(imageSize.getX());
        getRasterImageDef().setImageSizeV(imageSize.getY());
        getRasterImageDef().setFileName(this.readText());
        getRasterImageDef().setLoaded(this.readBit());
        // Masking with 0xFF keeps the byte unsigned, so a raw byte of -1 becomes 255.
        getRasterImageDef().setResolutionUnits((short) (this.readRowChar() & 0xFF));
        Cad2DPoint defaultSizeOfOnePixel = new Cad2DPoint();
        this.readRowDouble2(defaultSizeOfOnePixel);
        getRasterImageDef().setDefaultSize1PixelU(defaultSizeOfOnePixel.getX());
        getRasterImageDef().setDefaultSize1PixelV(defaultSizeOfOnePixel.getY());

        // Called explicitly at the end; the override below seeks to the owner handle before the
        // base trailer read.
        this.readTrailer();
	}
	
	/**
	 Write the object to the specified bit stream.
	 
	 @param writer The bit stream to use for writing.
	*/
	@Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();

        Writer.writeExtendedObjectData(getRasterImageDef().getXdataContainer());
        // A zero is written at the position where read takes the reactor count.
        Writer.writeBitLong((int)0);

        getStreamWriter().writeHeaderFlag(false);

        Writer.writeBitLong((int)0);
        Writer.writeRawDouble(getRasterImageDef().getImageSizeU());
        Writer.writeRawDouble(getRasterImageDef().getImageSizeV());
        this.writeText(getRasterImageDef().getFileName());
        // The loaded flag is always written as false, whatever the model holds.
        Writer.writeBit(false);
        Writer.writeRawChar((byte)getRasterImageDef().getResolutionUnits());
        // Null default pixel sizes are written as 0.0, both here and on the next line.
        Writer.writeRawDouble(NullCoalescer.coalesce(getRasterImageDef().getDefaultSize1PixelU(),0.0).doubleValue());
        Writer.writeRawDouble(NullCoalescer.coalesce(getRasterImageDef().getDefaultSize1PixelV(),0.0).doubleValue());

        // Flushed last so the file name added by writeText is included.
        this.flushStringTable();
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        return this.readStringFromTable();
	}
	
	/**
	 Write the string value.
	 
	 @param text The text value.
	*/
	@Override
    public void writeText(String text) {
        this.addStringToTable(text);
	}
	
    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream writer) {
        this.markWrittenOffset();
        super.writeTrailer(writer);
    }
}
