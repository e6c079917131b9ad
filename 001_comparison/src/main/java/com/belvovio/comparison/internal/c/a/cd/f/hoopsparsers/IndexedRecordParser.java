/*
 * Supplies a TimedBetaRecord as the object that the inherited ByteRecordParser logic fills with a
 * single int stamp.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.paint.PaintItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TimedBetaRecord;

public class IndexedRecordParser extends ByteRecordParser
{
	@Override
	public PaintItem createObject() 
	{
		return new TimedBetaRecord();
	}
}
