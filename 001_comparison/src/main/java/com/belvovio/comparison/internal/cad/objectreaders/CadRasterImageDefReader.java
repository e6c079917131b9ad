/*
 * Copies a raster image definition between the bit stream and a CadRasterImageDef: its pixel size,
 * file name, embedded flag, resolution units and the default size of one pixel. read runs the
 * common object prefix, then readObjectData, and reads the trailer only when that returns true.
 * writeObjectData emits the stored fields.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.nullable.NullableUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.system.NumberFormatting;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

public class CadRasterImageDefReader extends RasterImageDefEntity
{
	public CadRasterImageDefReader(CadRasterImageDef obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
	}
	
	@Override
	public void read()
	{
		// The object handle is kept as text, formatted with the "X" pattern.
		getRasterImageDef().setObjectHandle(NumberFormatting.format(getHandle(), "X"));
		// read extended object data
		readExtendedObjectData(getRasterImageDef().getXdataContainer());
		// read common entity data
		getBitContext().beginReactors();
		// The reactor count is read only to move the stream past it; it is not stored on the
		// definition.
		readBitLong();
		getBitContext().endReactors();
		// read entity data
		if (readObjectData())
		{
			// read common entity data
			readTrailer();
		}
	}
	
	@Override
	public boolean readObjectData()
	{
		// The leading bit and the class version are read to keep the stream aligned, and neither
		// value is kept.
		readBit();
		int classVersion = readBitLong();
		Cad2DPoint imageSize = new Cad2DPoint();
		readRowDouble2(imageSize);
		getRasterImageDef().setImageSizeU(imageSize.getX());
		getRasterImageDef().setImageSizeV(imageSize.getY());
		String alternatePath = readText();
		// A name equal to "Embedded" is a marker: the real file name follows as the next text and
		// the image is flagged as embedded. Any other text is the file name itself.
		if (StringUtils.equals(alternatePath, "Embedded", (short) 3))
		{
			getRasterImageDef().setFileName(readText());
			getRasterImageDef().setEmbedded(true);
		}
		else
		{
			getRasterImageDef().setFileName(alternatePath);
		}
		boolean propsOnly = readBit();
		// Masking with 0xFF maps the signed byte to 0..255, so a stored 0xC8 becomes 200 rather
		// than -56.
		short resUnits = (short)(readRowChar() & 0xFF);
		getRasterImageDef().setResolutionUnits(resUnits);
		Cad2DPoint defSize = new Cad2DPoint();
		readRowDouble2(defSize);
		getRasterImageDef().setDefaultSize1PixelU(defSize.getX());
		getRasterImageDef().setDefaultSize1PixelV(defSize.getY());
		return true;
	}
	
	/**
	 * There is nothing to resolve, because the definition collects no handle references.
	 */
	@Override
	public void resolveReferences(CadObjectCollection objectCollection)
	{
	}
	
	@Override
	protected boolean writeObjectData(WriteContext writeContext)
	{
		// The class version is written as 0 whatever was read.
		Writer.writeBitLong(0);
		Writer.writeRawDouble(getRasterImageDef().getImageSizeU());
		Writer.writeRawDouble(getRasterImageDef().getImageSizeV());
		writeText(getRasterImageDef().getFileName());
		Writer.writeBit(false);
		Writer.writeRawChar((byte)getRasterImageDef().getResolutionUnits());
		// A missing default pixel size is written as 0.0, so both fields are always present.
		Writer.writeRawDouble(NullableUtils.coalesce(getRasterImageDef().getDefaultSize1PixelU(), 0.0).doubleValue());
		Writer.writeRawDouble(NullableUtils.coalesce(getRasterImageDef().getDefaultSize1PixelV(), 0.0).doubleValue());
		return true;
	}
}
