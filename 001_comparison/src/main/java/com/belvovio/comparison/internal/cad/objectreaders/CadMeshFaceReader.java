/*
 * Reads and writes a mesh face as four bit-short vertex indices, in order 1 to 4. Both methods
 * always return true.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class CadMeshFaceReader extends CadVertexRecord
{
	public CadMeshFaceReader(CadVertexBase vertex, int vertexIndex, ObjectContext context)
	{
		super(vertex, vertexIndex, context);
	}

	@Override
	public boolean readVertexData()
	{
		// The reads must follow the same order as the writes below.
		getVertex().setMeshVertexIndex1(readBitShort());
	    getVertex().setMeshVertexIndex2(readBitShort());
	    getVertex().setMeshVertexIndex3(readBitShort());
	    getVertex().setMeshVertexIndex4(readBitShort());
	    
        return true;
	}

	@Override
	protected boolean writeVertexData(CadBitStream stream)
	{
		// A null index is written as 0, so a face read without an index value writes back as 0
		// rather than failing on unboxing.
		Writer.writeBitShort(NullCoalescer.coalesce(getVertex().getMeshVertexIndex1(), (short)0).shortValue());
	    Writer.writeBitShort(NullCoalescer.coalesce(getVertex().getMeshVertexIndex2(), (short)0).shortValue());
	    Writer.writeBitShort(NullCoalescer.coalesce(getVertex().getMeshVertexIndex3(), (short)0).shortValue());
	    Writer.writeBitShort(NullCoalescer.coalesce(getVertex().getMeshVertexIndex4(), (short)0).shortValue());
	    
        return true;
	}
}
