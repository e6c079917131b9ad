/*
 * Circle writer variant that puts a header before CircleRecord's output and a context flush after
 * it, writes strings with writeString2, and advances the position before the inherited beforeWrite
 * runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;

public class CircleRecordWritable extends CircleRecord {

	

	public CircleRecordWritable(CadBitStream buffer, CadCircle circle, ObjectContext context) {
		// Defaults the type to 18, the same default CircleRecord uses.
		this(buffer, circle, context, 18);
	}

	public CircleRecordWritable(CadBitStream buffer, CadCircle circle, ObjectContext context, int type) {
		super(buffer, circle, context, type);
	}

	  @Override
	  public void write() {
	    writeHeader();
	    super.write();
	    flushContext();
	  }

		  @Override
		  public void writeString(String value)
		  {
		    writeString2(value);
		  }

		  @Override
		  protected void beforeWrite()
		  {
		    advancePosition();
		    super.beforeWrite();
		  }

	  
	 
}
