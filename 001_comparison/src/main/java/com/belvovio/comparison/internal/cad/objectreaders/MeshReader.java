/*
 * Reads and writes a mesh entity's body as a versioned header followed by four counted arrays:
 * vertices, face-list integers, edge vertex pairs and edge crease values. readData reads each
 * count and then that many values; writeData writes the stored counts and then the values
 * collected in the mesh's lists, so counts and list sizes must agree for the output to read back.
 * Text uses versioned strings, and the trailer is read after seeking to the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

public class MeshReader extends CadEntity
{
	private CadMesh mesh;

	public MeshReader(CadMesh cadObject, int index, ObjectContext context)
	{
		super(cadObject, index, context);
		mesh = cadObject;
	}

	/**
	 * Reads Mesh
	 * @return Returns whether success of reading
	 */
	@Override
	public boolean readData()
	{
		mesh.setVersionNumber(readBitShort());
		// The blend case is stored as one bit, so any nonzero value becomes 1 after a write and a
		// fresh read.
		mesh.setBlendCase((short)(readBit() ? 1 : 0));

		mesh.setSubdivisionLevelNumber(readBitLong());
		mesh.setVertexCount(readBitLong());

		// Vertices are bit-coded triples; a vertex count of zero reads none and goes straight to
		// the face list size.
		for (int i = 0; i < mesh.getVertexCount(); i++)
		{
			Cad3DPoint point = new Cad3DPoint();
			readBitDouble3(point);

			mesh.d().addItem(point);
		}

		mesh.setSizeOfFaceList(readBitLong());

		// The face list size is the total number of integers in the list, not a face count, so
		// each iteration reads one value.
		for (int i = 0; i < mesh.getSizeOfFaceList(); i++)
		{
			int vertexIndex = readBitLong();

			mesh.e().addItem(vertexIndex);
		}

		mesh.setEdgeCount(readBitLong());

		// Each edge is stored as two integers, so an edge count of 3 reads 6 values.
		for (int i = 0; i < mesh.getEdgeCount() * 2; i++)
		{
			int edgePair = readBitLong();

			mesh.f().addItem(edgePair);
		}

		mesh.setEdgeCreaseCount(readBitLong());

		// One double is read per crease entry, and the method returns true without further
		// validation.
		for (int i = 0; i < mesh.getEdgeCreaseCount(); i++)
		{
			double edgeCrease = readBitDouble();

			mesh.h().addItem(edgeCrease);
		}

		return true;
	}

	/**
	 * Writes MESH
	 * @param stream Writter bit stream
	 * @return Returns whether success of writing
	 */
	@Override
	protected boolean writeData(CadBitStream stream)
	{
		// Writes mirror readData in order: the counts come from the count fields, while the values
		// come from the lists filled when reading.
		Writer.writeBitShort(mesh.getVersionNumber());
		Writer.writeBit(mesh.getBlendCase() != 0);
		Writer.writeBitLong(mesh.getSubdivisionLevelNumber());
		Writer.writeBitLong(mesh.getVertexCount());
// Every collected point is written; if points were added or removed without updating the vertex
// count, the count and the data no longer match.
Iterator<Cad3DPoint> iterator__ = mesh.d().iterator();
try {
 while (iterator__.hasNext())
{
Cad3DPoint point = iterator__.next();
			Writer.writeBitDouble3(point);
		}
	} finally {
		if (TypeUtils.isAssignable(iterator__, Disposable.class)) {
			((Disposable)iterator__).dispose();
		}
	}

		Writer.writeBitLong(mesh.getSizeOfFaceList());
Iterator<Integer> iterator__2 = mesh.e().iterator();
try {
 while (iterator__2.hasNext())
{
// Each boxed list element is converted to int before writing; the same applies to the edge pairs
// and, as doubles, to the crease values.
int vertexIndex = TypeUtils.castTo(iterator__2.next(), int.class);
			Writer.writeBitLong(vertexIndex);
		}
	} finally {
		if (TypeUtils.isAssignable(iterator__2, Disposable.class)) {
			((Disposable)iterator__2).dispose();
		}
	}

		Writer.writeBitLong(mesh.getEdgeCount());
Iterator<Integer> iterator__3 = mesh.f().iterator();
try {
 while (iterator__3.hasNext())
{
int edgePair = TypeUtils.castTo(iterator__3.next(), int.class);
			Writer.writeBitLong(edgePair);
		}
	} finally {
		if (TypeUtils.isAssignable(iterator__3, Disposable.class)) {
			((Disposable)iterator__3).dispose();
		}
	}

		Writer.writeBitLong(mesh.getEdgeCreaseCount());
Iterator<Double> iterator__4 = mesh.h().iterator();
try {
 while (iterator__4.hasNext())
{
double edgeCrease = TypeUtils.castTo(iterator__4.next(), double.class);
			Writer.writeBitDouble(edgeCrease);
		}
	} finally {
		if (TypeUtils.isAssignable(iterator__4, Disposable.class)) {
			((Disposable)iterator__4).dispose();
		}
	}

		return true;
	}

	@Override
	public String readText()
	{
		return readVersionedText();
	}

	@Override
	public void writeText(String str)
	{
		writeVersionedText(str);
	}

	@Override
	protected void readTrailer()
	{
		// Positioning at the owner handle must happen before the inherited trailer read begins.
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream stream)
	{
		super.writeTrailer(stream);
	}
}
