/*
 * A mesh-face record that neither reads nor writes stream data. As a visitor, it copies the four
 * mesh vertex indices from a visited Point3DEntity. The color, line-weight, line-type and
 * transparency indices go to indices 1 through 4, in that order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class CadMeshFaceLoader extends CadMeshFaceReader implements ObjectVisitor
{
	public CadMeshFaceLoader(CadVertexBase vertex, int vertexIndex, ObjectContext context)
	{
		super(vertex, vertexIndex, context);
	}

	@Override
	public void read()
	{
		
	}

	@Override
	public void write(CadBitStream stream)
	{
		
	}

	@Override
	public final void visit(CadEntity entity)
	{
		// Any entity that is not a Point3DEntity leaves the vertex unchanged.
		Point3DEntity vertexFlag = (Point3DEntity)TypeUtils.tryCast(entity, Point3DEntity.class);
        if (vertexFlag != null)
        {
        	getVertex().setMeshVertexIndex1(vertexFlag.getColorIndex());
        	getVertex().setMeshVertexIndex2(vertexFlag.getLineWeightIndex());
        	getVertex().setMeshVertexIndex3(vertexFlag.getLineTypeIndex());
        	getVertex().setMeshVertexIndex4(vertexFlag.getTransparencyIndex());
        }
	}
}
