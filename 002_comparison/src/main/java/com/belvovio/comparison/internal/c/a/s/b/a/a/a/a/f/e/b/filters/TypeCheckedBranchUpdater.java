/*
 * Reads a count and then count points into a ShapeRecord created from operation[0], choosing the
 * point encoding from the record's state. The finished record is stored back into slot 0 and true
 * is returned.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ShapeRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointFArrayReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointIntArrayReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointReader;
import com.belvovio.comparison.internal.c.a.s.b.c.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class TypeCheckedBranchUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {

    Operation source = operation[0];
    ShapeRecord record = new ShapeRecord(source);

    DataReader DataReader = new DataReader(data);

    record.setCount(DataReader.readIndex());
    // isPointFs is checked first; otherwise isVisible, not isPointInts, selects the integer point
    // reader, and if neither holds PointReader reads the points. With a count of 5, isPointFs
    // false and isVisible true, five integer points are read.
    if (record.isPointFs())
    {
			record.setPoints(ArrayHelper.wrap(PointFArrayReader.readPointFs(record.getCount(), DataReader)));
    }
    else
    {
	    if (record.isVisible())
	    {
		    record.setPoints(ArrayHelper.wrap(PointIntArrayReader.readPointInts(record.getCount(), DataReader)));
	    }
	    else
	    {
		    record.setPoints(ArrayHelper.wrap(PointReader.readPoints(record.getCount(), DataReader)));
	    } }


    operation[0] = record;
    return true;


	}
}
