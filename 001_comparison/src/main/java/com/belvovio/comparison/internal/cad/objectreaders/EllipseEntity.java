/*
 * Reads and writes the ellipse geometry that follows the common entity data: three 3D points for
 * the center, the major axis end point and the extrusion, then the axis ratio and the start and
 * end angles. The stream carries no field tags, so readData and writeData must keep exactly the
 * same order. Text uses the base versioned text helpers, and subclasses swap in a string table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;

/**
 Entity class for the ellipse object.
*/
public class EllipseEntity extends StyleContainer{
	/**
	 * Typed reference to the model passed to the base, used by both readData and writeData.
	 */
	private CadEllipse ellipse;
	
	/**
	 Init an object.
	 
	 @param ellipse The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public EllipseEntity(CadEllipse ellipse, int streamPosition, ObjectContext context) {
        super(ellipse, streamPosition, context);
        this.ellipse = ellipse;
	}
	
	/**
	 Read the Ellipse object data.
	 
	 @return true if data was read; otherwise false.
	*/
	@Override
    public boolean readData() {
	
        // The three points are handed to readBitDouble3 to be filled rather than replaced, so the
        // ellipse must already supply point objects from these getters.
        this.readBitDouble3(this.ellipse.getCenterPoint());
        this.readBitDouble3(this.ellipse.getMajorEndPoint());
        this.readBitDouble3(this.ellipse.getExtrusionDirection());
        this.ellipse.setAxisRatio(this.readBitDouble());
        this.ellipse.setStartAngle(this.readBitDouble());
        this.ellipse.setEndAngle(this.readBitDouble());
	
        return true;
	}
	
	/**
	 Write the object data.
	 
	 @param writer The bit stream.
	 @return true when fields have been written, false when no fields have been written.
	*/
	@Override
    protected boolean writeData(CadBitStream writer) {
	
        // Same order as readData; swapping any two writes would make a later read put values into
        // the wrong fields.
        Writer.writeBitDouble3(this.ellipse.getCenterPoint());
        Writer.writeBitDouble3(this.ellipse.getMajorEndPoint());
        Writer.writeBitDouble3(this.ellipse.getExtrusionDirection());

        Writer.writeBitDouble(this.ellipse.getAxisRatio());
        Writer.writeBitDouble(this.ellipse.getStartAngle());
        Writer.writeBitDouble(this.ellipse.getEndAngle());
	
        return true;
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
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
