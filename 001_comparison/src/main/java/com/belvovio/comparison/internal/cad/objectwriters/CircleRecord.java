/*
 * Writes a circle entity's body: the center point and radius, then the thickness and extrusion
 * through the record-specific writers. The three-argument constructor uses type 18, and the
 * four-argument one lets subclasses pass their own type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;

public class CircleRecord extends CadEntityWriter2 {

	private CadCircle circle;
 
	
	public CircleRecord(CadBitStream buffer, CadCircle circle, ObjectContext context) {
		this(buffer, circle, context, 18);
	}

	public CircleRecord(CadBitStream buffer, CadCircle circle, ObjectContext context, int type) {
		super(buffer, circle, type, context);
		this.circle=circle;
	}

	 @Override
	 protected  boolean loadBody()  {
		    this.write3DPoint(this.circle.getCenterPoint());
		    this.writeDouble(this.circle.getRadius());
		    // Thickness and extrusion use writeRecordDouble and writeRecordPoint3D instead of the
		    // plain writers used for the center and radius.
		    this.writeRecordDouble(this.circle.getThickness());
		    this.writeRecordPoint3D(this.circle.getExtrusionDirection());
		    return true;
		  }
	
	  @Override
	  public void writeString(String value) {
		    this.writeEncodedString(value);

	   }

	

	
}
