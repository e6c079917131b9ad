/*
 * Reads and writes raster image entities after the common entity data. The fields are the
 * insertion point and U and V vectors, the image size, display flags, clipping state, three
 * unsigned byte values, an optional clipping flag hook, and a clipping boundary whose layout
 * depends on its type. readData and writeData keep the same field order. After base linking,
 * linkReferences scans the handle references for the image definition (code 5) and the definition
 * reactor (code 3) and stores their formatted handles on the model.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

import java.util.Iterator;

/**
 Raster Image class.
*/
public class RasterImageEntity extends StyleContainer{
	/**
	 * Typed reference to the model passed to the base, used by reading, writing and linking.
	 */
	private CadRasterImage rasterImage;

	
	/**
	 Init an object.
	 
	 @param rasterImage The entity.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public RasterImageEntity(CadRasterImage rasterImage, int streamPosition, ObjectContext context) {
        super(rasterImage, streamPosition, context);

        this.rasterImage = rasterImage;
	}
	
	/**
	 Read the object data.
	 
	 @return true if data was read; otherwise false.
	*/
	@Override
    public boolean readData() {
	
        // The leading bit long is read and dropped, and writeData writes zero in its place.
        this.readBitLong();

        // A fresh point is created before each readBitDouble3 call, because that call fills the
        // point it is given.
        this.rasterImage.setInsertionPoint(new Cad3DPoint());
        this.readBitDouble3(this.rasterImage.getInsertionPoint());
        this.rasterImage.setUVector(new Cad3DPoint());
        this.readBitDouble3(this.rasterImage.getUVector());
        this.rasterImage.setVVector(new Cad3DPoint());
        this.readBitDouble3(this.rasterImage.getVVector());


        Cad2DPoint imageSize = new Cad2DPoint();
        // The image size is stored as two raw doubles, unlike the bit-coded points before it.
        this.readRowDouble2(imageSize);
        this.rasterImage.setImageSizeU(imageSize.getX());
        this.rasterImage.setImageSizeV(imageSize.getY());
        this.rasterImage.setDisplayFlags(this.readBitShort());
        // The bit becomes 1 or 0; writeData writes true for any nonzero state, so a state of 5
        // reads back as 1.
        this.rasterImage.setClippingState(this.readBit() ? (short)1 : (short)0);
        // Masking keeps the value unsigned: a brightness of 200 is written as byte -56 and read
        // back as 200.
        this.rasterImage.setImageBrightness((short) (this.readRowChar() & 0xFF));
        this.rasterImage.setImageContrast((short) (this.readRowChar() & 0xFF));
        // The value stored in i_5 is read with the same unsigned masking as brightness and
        // contrast.
        this.rasterImage.i_5 = (short) (this.readRowChar() & 0xFF);
        // Reads nothing and returns false by default, and the result is unused here, so an
        // override may consume a flag at this position.
        this.readClippingFlag();
        this.rasterImage.setClippingBoundaryType(this.readBitShort());
	
        // Type 1 has exactly two points with no count; any other type has a bit long count
        // followed by that many points.
        if (this.rasterImage.getClippingBoundaryType() == 1) {
            Cad2DPoint clippingPoint1 = new Cad2DPoint();
            this.readRowDouble2(clippingPoint1);
            this.rasterImage.e().addItem(clippingPoint1);
            Cad2DPoint clippingPoint2 = new Cad2DPoint();
            this.readRowDouble2(clippingPoint2);
            this.rasterImage.e().addItem(clippingPoint2);
        }
        else {
            int clippingNumVertices = this.readBitLong();
            // A count of zero or below reads no points.
            for (int i = 0; i < clippingNumVertices; i++) {
                Cad2DPoint clippingVertice = new Cad2DPoint();
                this.readRowDouble2(clippingVertice);
                this.rasterImage.e().addItem(clippingVertice);
            }
        }
	
        return true;
	}
	
	/**
	 Write the object data.
	 
	 @param writer The bit stream.
	 @return true when fields have been written, false when no fields have been written.
	*/
	@Override
    protected boolean writeData(CadBitStream writer) {
	
        // Fixed zero in the position of the leading bit long that readData drops.
        Writer.writeBitLong((int)0);
	
        Writer.writeBitDouble3(this.rasterImage.getInsertionPoint());
        Writer.writeBitDouble3(this.rasterImage.getUVector());
        Writer.writeBitDouble3(this.rasterImage.getVVector());
        Writer.writeRawDouble(this.rasterImage.getImageSizeU());
        Writer.writeRawDouble(this.rasterImage.getImageSizeV());
        Writer.writeBitShort(this.rasterImage.getDisplayFlags());
        // Any nonzero clipping state is written as true.
        Writer.writeBit(this.rasterImage.getClippingState()!=0);
        // The cast keeps the low eight bits, so values above 255 lose their high bits; this holds
        // for the two writes that follow as well.
        Writer.writeRawChar((byte)this.rasterImage.getImageBrightness());
        Writer.writeRawChar((byte)this.rasterImage.getImageContrast());
        Writer.writeRawChar((byte)this.rasterImage.i_5);
        // Default no-op, matching the default readClippingFlag that reads nothing.
        this.writeClippingFlag(false);
        Writer.writeBitShort(this.rasterImage.getClippingBoundaryType());
	
        // Type 1 writes items 0 and 1 of e() without a count, so e() must hold at least two points
        // for that type.
        if (this.rasterImage.getClippingBoundaryType() == 1) {
            Cad2DPoint clippingPoint = (Cad2DPoint) this.rasterImage.e().get_Item(0);
            Writer.writeRawDouble2(clippingPoint);
	
            clippingPoint = (Cad2DPoint) this.rasterImage.e().get_Item(1);
            Writer.writeRawDouble2(clippingPoint);
        }
        else {
            // Other types write the count first, e.g. 4 and then four point pairs, matching the
            // loop in readData.
            int clippingNumVertices = this.rasterImage.e().size();
            Writer.writeBitLong(clippingNumVertices);
            Iterator enumerator = this.rasterImage.e().iterator();
            try {
                while (enumerator.hasNext()) {
                    Cad2DPoint clippingVertice = (Cad2DPoint) enumerator.next();
                    Writer.writeRawDouble2(clippingVertice);
                }
            }
            finally {
                // The iterator is disposed only when it implements Disposable.
                if (TypeUtils.is(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }
            }
        }
	
        return true;
	}
	
	/**
	 Read the CL flag.
	 
	 @return true if the flag was read; otherwise false.
	*/
    protected boolean readClippingFlag() {
        // Returns false without reading, so no clipping flag is consumed by default.
        return false;
	}
	
	/**
	 Write the CL flag.
	 
	 @param isEnabled The value.
	*/
    protected void writeClippingFlag(boolean isEnabled) {
	}
	
	/**
	 Link the Raster Image Def object references.
	 
	 @param objectCollection The object collection to use.
	*/
	@Override
    public void linkReferences(CadObjectCollection objectCollection) {
        // Base linking runs first, then this class's own references are scanned.
        super.linkReferences(objectCollection);
        Iterator enumerator = this.getHandleReferences().iterator();
        try {
            while (enumerator.hasNext()) {
                CadHandleInfo item = (CadHandleInfo) enumerator.next();
                // Code 5 looks for a RasterImageDefEntity at that handle, and a missing or
                // differently typed object leaves the reference unset; later code 5 matches
                // overwrite earlier ones.
                if (item.getCode() == 5) {
                    RasterImageDefEntity rasterImageDef = TypeUtils.as(objectCollection.findByHandle(item.getValue()), RasterImageDefEntity.class);
                    if (rasterImageDef != null) {
                        this.rasterImage.setImageDefReference(CadHandleUtils.format(rasterImageDef.getHandle(),"X"));
                    }
                }
                else if (item.getCode() == 3) {
                    // Code 3 looks for a RasterImageDefReactorObject at that handle.
                    RasterImageDefReactorObject rasterImageDefR = TypeUtils.as(objectCollection.findByHandle(item.getValue()), RasterImageDefReactorObject.class);
                    if (rasterImageDefR != null) {
                        this.rasterImage.setImageDefReactorReference(CadHandleUtils.format(rasterImageDefR.getHandle(),"X"));
                        // The first reactor match ends the whole scan, so references after it are
                        // not examined, and the finally block still disposes the iterator.
                        return;
                    }
                }
            }
        }
        finally {
            if (TypeUtils.is(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }
        }
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        // Text is read with the base versioned text helper.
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
