/*
 * Decodes and encodes the type-specific fields of a hatch entity in a bit stream, keeping the
 * values on the CadHatch held in the hatch field. readExtraFields and writeTrailer walk the same
 * field order: elevation, extrusion, pattern name, flags, boundary containers, style and pattern
 * type, pattern definitions (only when not solid-filled), an optional pixel size, then seed
 * points. Bit 2 of a container's path type chooses whether its body is a list of line, arc,
 * ellipse and spline edges or a polyline. resolveReferences runs later and turns the inherited
 * handleLinks into source-boundary handles, using one cursor shared across all containers.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPath;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class HatchEntityCodec extends CadEntity
{
	/**
	 * The same object given to the superclass constructor, kept here with its hatch type so the
	 * codec can reach hatch-only accessors.
	 */
	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch hatch;

	protected final com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch getHatch()
	{
		return hatch;
	}

	protected final void setHatch(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch value)
	{
		hatch = value;
	}

	public HatchEntityCodec(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch cadEntityBase, int index, com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext objectContext)
	{
		super(cadEntityBase, index, objectContext);
		setHatch(cadEntityBase);
	}
	/**
	 * Field order here must match writeTrailer exactly, because the stream carries no tags. Every
	 * value is taken in turn from the current bit position. The method always returns true.
	 */
	@Override
	public boolean readExtraFields()
	{
		preRead();
		getHatch().setElevation(readBitDouble());
		// Fills the hatch's existing extrusion-direction object in place instead of replacing it.
		readBitDouble3(getHatch().getExtrusionDirection());
		getHatch().setPatternName(readText());
		// Single bits are stored as 1 or 0 shorts. Later checks compare the solid-fill flag with
		// 0.
		getHatch().setSolidFillFlag((short)(readBit() ? 1 : 0));
		getHatch().setAssociativeFlag((short)(readBit() ? 1 : 0));
		// The loop below is bounded by this stored count, so a zero or negative value reads no
		// containers.
		getHatch().setNumberOfBoundaries(readBitLong());
		// Once any container's type has bit 4 set, this stays true. For example, types 1 then 6
		// give 1&4=0 and then 6&4=4, so a pixel size is read after the pattern block.
		boolean pixelSizeFieldFlag = false;
		for (int i = 0; i < getHatch().getNumberOfBoundaries(); i++)
		{
			int boundaryPathTypeFlag = readBitLong();
			if (!pixelSizeFieldFlag)
			{
				pixelSizeFieldFlag = (boundaryPathTypeFlag & 4) == 4;
			}
			// createBoundaryContainer reads the container body straight from the stream, so the
			// type flag must be read before it.
			getHatch().getBoundaryPathStore().addItem(createBoundaryContainer(boundaryPathTypeFlag));
		}
		getHatch().setHatchStyle(readBitShort());
		getHatch().setHatchPatternType(readBitShort());
		// Angle, scale, double flag and pattern lines are present only for pattern fills. A solid
		// fill goes straight on to the pixel size and seed points.
		if (getHatch().getSolidFillFlag() == 0)
		{
			// The stream holds the angle in radians and the model keeps it in degrees.
			// writeTrailer converts it back.
			getHatch().setHatchAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
			getHatch().setHatchScaleOrSpacing(readBitDouble());
			getHatch().setHatchPatternDoubleFlag((short)(readBit() ? 1 : 0));
			getHatch().setNumberOfPatternDefinitions(readBitShort());
			for (int i = 0; i < getHatch().getNumberOfPatternDefinitions(); i++)
			{
				getHatch().getPatternDefinitionStore().addItem(readPatternData());
			}
		}
		// pixel size is present when a boundary path type has the 4 bit set
		if (pixelSizeFieldFlag)
		{
			getHatch().setPixelSize(readBitDouble());
		}
		// Each seed point is two raw doubles, read by readSeedPoint.
		getHatch().setNumberOfSeedPoints(readBitLong());
		for (int i = 0; i < getHatch().getNumberOfSeedPoints(); i++)
		{
			getHatch().getSeedPointStore().addItem(readSeedPoint());
		}
		return true;
	}

	/**
	 * Mirrors readExtraFields field for field. All output goes through Writer, and the method
	 * always returns true.
	 */
	@Override
	protected boolean writeTrailer(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream writer)
	{
		preWrite();
		Writer.writeBitDouble(getHatch().getElevation());
		Writer.writeBitDouble3(getHatch().getExtrusionDirection());
		writeText(getHatch().getPatternName());
		Writer.writeBit(getHatch().getSolidFillFlag() != 0);
		Writer.writeBit(getHatch().getAssociativeFlag() != 0);
		// The count comes from the stored number of boundaries, but the loop writes every
		// container in the store. The two must agree, or a reader will take the wrong number of
		// containers.
		Writer.writeBitLong(getHatch().getNumberOfBoundaries());
		// Recomputed from the containers' own path types, in the same way as when reading, so the
		// pixel size is written exactly when a reader will expect it.
		boolean pixelSizeFieldFlag = false;
		Iterator boundaryIterator = getHatch().getBoundaryPathStore().iterator();
		try
		{
			while (boundaryIterator.hasNext())
			{
				CadHatchBoundaryPathContainer boundaryPath = (CadHatchBoundaryPathContainer) boundaryIterator.next();
				int boundaryPathTypeFlag = boundaryPath.getPathType();
				if (!pixelSizeFieldFlag)
				{
					pixelSizeFieldFlag = (boundaryPathTypeFlag & 4) == 4;
				}
				// The type flag goes first because the reader uses it to pick the container body's
				// layout.
				Writer.writeBitLong(boundaryPathTypeFlag);
				writeBoundaryContainer(boundaryPath);
			}
		}
		finally
		{
			// The iterator is released in a finally block so it is disposed even when a write
			// throws.
			if (TypeUtils.isOfType(boundaryIterator, Disposable.class))
			{
				((Disposable) boundaryIterator).dispose();
			}
		}
		Writer.writeBitShort(getHatch().getHatchStyle());
		Writer.writeBitShort(getHatch().getHatchPatternType());
		if (getHatch().getSolidFillFlag() == 0)
		{
			Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(getHatch().getHatchAngle()));
			Writer.writeBitDouble(getHatch().getHatchScaleOrSpacing());
			Writer.writeBit(getHatch().getHatchPatternDoubleFlag() != 0);
			// Unlike the read side, which trusts the stored count, this writes the store's actual
			// size, truncated to a short.
			Writer.writeBitShort((short) getHatch().getPatternDefinitionStore().size());
			Iterator patternIterator = getHatch().getPatternDefinitionStore().iterator();
			try
			{
				while (patternIterator.hasNext())
				{
					writePatternData((CadHatchPatternData) patternIterator.next());
				}
			}
			finally
			{
				if (TypeUtils.isOfType(patternIterator, Disposable.class))
				{
					((Disposable) patternIterator).dispose();
				}
			}
		}
		// pixel size is present when a boundary path type has the 4 bit set
		if (pixelSizeFieldFlag)
		{
			Writer.writeBitDouble(getHatch().getPixelSize());
		}
		// Same rule as for boundaries: the stored seed count must equal the number of points in
		// the store.
		Writer.writeBitLong(getHatch().getNumberOfSeedPoints());
		Iterator seedPointIterator = getHatch().getSeedPointStore().iterator();
		try
		{
			while (seedPointIterator.hasNext())
			{
				writeSeedPoint((Cad2DPoint) seedPointIterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isOfType(seedPointIterator, Disposable.class))
			{
				((Disposable) seedPointIterator).dispose();
			}
		}
		return true;
	}

	/**
	 * Builds one container holding exactly one path. If bit 2 of the type is clear, the body is an
	 * edge path; if it is set, the body is a polyline. For example, type 1 gives 1&2=0 and an edge
	 * path, while types 2 and 7 give a polyline. The boundary object count always follows the path
	 * body, and resolveReferences uses it later.
	 */
	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer createBoundaryContainer(int boundaryPathTypeFlag)
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer result = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer();
		result.setPathType(boundaryPathTypeFlag);
		result.setBoundaryPathList(new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPath>(1));
		if ((boundaryPathTypeFlag & 2) != 2)
		{
			int edgesCount = readBitLong();
			com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath edgeBoundaryPath = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath();
			edgeBoundaryPath.setNumberOfEdges(edgesCount);
			for (int i = 0; i < edgesCount; i++)
			{
				// The edge type is a raw byte, masked to 0–255. Values 1–4 pick line, arc, ellipse
				// or spline geometry. Any other value is still recorded in the edge type store,
				// but no geometry is read for it.
				byte edgeType = readRowChar();
				edgeBoundaryPath.getEdgeTypeStore().addItem((short) (edgeType & 0xff));
				if ((edgeType & 0xff) == 1)
				{
					edgeBoundaryPath.getObjectStore().addItem(readLinePath());
				}
				if ((edgeType & 0xff) == 2)
				{
					edgeBoundaryPath.getObjectStore().addItem(readArcPath());
				}
				if ((edgeType & 0xff) == 3)
				{
					edgeBoundaryPath.getObjectStore().addItem(readEllipsePath());
				}
				if ((edgeType & 0xff) == 4)
				{
					edgeBoundaryPath.getObjectStore().addItem(readSplinePath());
				}
			}
			result.getBoundaryPathList().addItem(edgeBoundaryPath);
		}
		else
		{
			com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath polylineBoundaryPath = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath();
			// The first bit sets whether a bit-double follows every vertex, and the bulge list is
			// created only in that case.
			polylineBoundaryPath.setBugle(readBit());
			polylineBoundaryPath.setClosed(readBit());
			// Vertex count. Each vertex is two raw doubles, followed by its bulge when the flag is
			// set.
			polylineBoundaryPath.setMaxArrayLen(readBitLong());
			polylineBoundaryPath.setVerticesList(new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2>(1));
			if (polylineBoundaryPath.hasBugle())
			{
				polylineBoundaryPath.setBuglesList(new com.belvovio.comparison.internal.collections3.ItemList<Double>(1));
			}
			for (int i = 0; i < polylineBoundaryPath.getMaxArrayLen(); i++)
			{
				// Java evaluates arguments from left to right, so X is read before Y, which
				// matches the order writeBoundaryContainer emits.
				polylineBoundaryPath.getVerticesList().addItem(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
				if (polylineBoundaryPath.hasBugle())
				{
					polylineBoundaryPath.getBuglesList().addItem(readBitDouble());
				}
			}
			result.getBoundaryPathList().addItem(polylineBoundaryPath);
		}
		// Read after the path body in both branches, matching where writeBoundaryContainer puts
		// it.
		result.setBoundaryObjectCount(readBitLong());
		return result;
	}

	/**
	 * The caller has already written the type flag, so this writes only the body and the trailing
	 * object count. The type flag's bit 2 selects the branch, and find fetches the first path of
	 * the matching class from the container's list.
	 */
	private void writeBoundaryContainer(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer boundaryContainer)
	{
		if ((boundaryContainer.getPathType() & 2) != 2)
		{
			com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath edgeBoundaryPath = (CadEdgeBoundaryPath) boundaryContainer.getBoundaryPathList().find(new Predicate2()
			{
				public boolean matches(ICadBoundaryPath d)
				{
					return TypeUtils.isInstanceOf(d, CadEdgeBoundaryPath.class);
				}

				@Override
				public boolean invoke(Object o)
				{
					return matches((ICadBoundaryPath) o);
				}
			});
			// The same index i reads both the edge type store and the object store, so each must
			// hold at least this many items.
			int edgesCount = edgeBoundaryPath.getNumberOfEdges();
			Writer.writeBitLong(edgesCount);
			for (int i = 0; i < edgesCount; i++)
			{
				short edgeType = (short)edgeBoundaryPath.getEdgeTypeStore().get_Item(i);
				// Written as one raw byte. The reader masks it back to an unsigned value, so types
				// 1–4 survive the round trip unchanged.
				Writer.writeRawChar((byte)edgeType);
				com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPathEntity entity = (com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPathEntity) edgeBoundaryPath.getObjectStore().get_Item(i);
				if (edgeType == 1)
				{
					writeLinePath((com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine)entity);
				}
				if (edgeType == 2)
				{
					writeArcPath((com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc)entity);
				}
				if (edgeType == 3)
				{
					writeEllipsePath((com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse)entity);
				}
				if (edgeType == 4)
				{
					writeSplinePath((com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline)entity);
				}
			}
		}
		else
		{
			com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath cadPolylineBoundaryPath = (CadPolylineBoundaryPath) boundaryContainer.getBoundaryPathList().find(new Predicate2()
			{
				public boolean matches(ICadBoundaryPath d)
				{
					return TypeUtils.isInstanceOf(d, CadPolylineBoundaryPath.class);
				}

				@Override
				public boolean invoke(Object o)
				{
					return matches((ICadBoundaryPath) o);
				}
			});
			Writer.writeBit(cadPolylineBoundaryPath.hasBugle());
			Writer.writeBit(cadPolylineBoundaryPath.isClosed());
			// Drives the loop below, so the vertex list, and the bulge list when present, must
			// hold at least this many entries.
			Writer.writeBitLong(cadPolylineBoundaryPath.getMaxArrayLen());
			for (int i = 0; i < cadPolylineBoundaryPath.getMaxArrayLen(); i++)
			{
				com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2 point2D = (com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2) cadPolylineBoundaryPath.getVerticesList().get_Item(i);
				Writer.writeRawDouble(point2D.getX());
				Writer.writeRawDouble(point2D.getY());
				if (cadPolylineBoundaryPath.hasBugle())
				{
					// The bulge follows its vertex's coordinates, the same interleaving
					// createBoundaryContainer reads.
					Writer.writeBitDouble((Double) cadPolylineBoundaryPath.getBuglesList().get_Item(i));
				}
			}
		}
		// Written last in both branches, because the reader takes it after the path body.
		Writer.writeBitLong(boundaryContainer.getBoundaryObjectCount());
	}

	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine readLinePath()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine edge = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine();
		// Line edge: four raw doubles, the first point's X and Y and then the second point's.
		edge.setFirstPoint(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
		edge.setSecondPoint(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
		return edge;
	}

	private void writeLinePath(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine line)
	{
		Writer.writeRawDouble(line.getFirstPoint().getX());
		Writer.writeRawDouble(line.getFirstPoint().getY());
		Writer.writeRawDouble(line.getSecondPoint().getX());
		Writer.writeRawDouble(line.getSecondPoint().getY());
	}

	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc readArcPath()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc edge = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc();
		edge.setCenterPoint(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
		edge.setRadius(readBitDouble());
		// Arc angles are stored in radians in the stream and converted to degrees for the model.
		// writeArcPath converts them back.
		edge.setStartAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
		edge.setEndAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
		edge.setCounterClockwize((short)(readBit() ? 1 : 0));
		return edge;
	}

	private void writeArcPath(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc arcSegment)
	{
		Writer.writeRawDouble(arcSegment.getCenterPoint().getX());
		Writer.writeRawDouble(arcSegment.getCenterPoint().getY());
		Writer.writeBitDouble(arcSegment.getRadius());
		Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(arcSegment.getStartAngle()));
		Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(arcSegment.getEndAngle()));
		Writer.writeBit(arcSegment.getCounterClockwize() != 0);
	}

	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse readEllipsePath()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse edge = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse();
		edge.setCenterPoint(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
		// The ellipse's major-axis endpoint is two raw doubles. The axis ratio and both angles
		// that follow are bit-doubles.
		edge.setMajorEndPoint(new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble()));
		edge.setAxisRatio(readBitDouble());
		edge.setStartAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
		edge.setEndAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
		edge.setCounterclockwiseFlag((short)(readBit() ? 1 : 0));
		return edge;
	}

	private void writeEllipsePath(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse ellipse)
	{
		Writer.writeRawDouble(ellipse.getCenterPoint().getX());
		Writer.writeRawDouble(ellipse.getCenterPoint().getY());
		Writer.writeRawDouble(ellipse.getMajorEndPoint().getX());
		Writer.writeRawDouble(ellipse.getMajorEndPoint().getY());
		Writer.writeBitDouble(ellipse.getAxisRatio());
		Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(ellipse.getStartAngle()));
		Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(ellipse.getEndAngle()));
		Writer.writeBit(ellipse.getCounterclockwiseFlag() != 0);
	}

	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline readSplinePath()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline edge = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline();
		// Spline layout: degree, rational and periodic bits, knot and control-point counts, the
		// knots, then each control point followed by its weight when the spline is rational.
		edge.setDegree(readBitLong());
		edge.setRational((short)(readBit() ? 1 : 0));
		edge.setPeriodirc((short)(readBit() ? 1 : 0));
		// The count is read as a bit-long and cut to a short. A value of 70000, for example,
		// becomes 4464 (70000 − 65536).
		edge.setKnotsNumber((short) readBitLong());
		edge.setControlPointsNumber((short) readBitLong());
		edge.setKnotValueStore(new ItemList<Double>(edge.getKnotsNumber()));
		edge.setControlPointStore(new ItemList<Point2D2>(edge.getControlPointsNumber()));
		if (edge.getRational() == 1)
		{
			// The weight list exists only for rational splines, and writeSplinePath reads it only
			// under the same test.
			edge.setWeightParamStore(new ItemList<Double>(edge.getControlPointsNumber()));
		}
		for (int i = 0; i < edge.getKnotsNumber(); i++)
		{
			edge.getKnotValueStore().addItem(readBitDouble());
		}
		for (int i = 0; i < edge.getControlPointsNumber(); i++)
		{
			Point2D2 cp = new com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2(readRowDouble(), readRowDouble());
			// The weight sits between this control point and the next one, so it has to be read
			// here, inside the loop.
			if (edge.getRational() == 1)
			{
				edge.getWeightParamStore().addItem(readBitDouble());
			}
			edge.getControlPointStore().addItem(cp);
		}
		// The postRead hook runs after each spline edge, so any bits a subclass override reads are
		// taken from this point in the stream.
		postRead();
		return edge;
	}

	private void writeSplinePath(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline boundarySpline)
	{
		Writer.writeBitLong(boundarySpline.getDegree());
		Writer.writeBit(boundarySpline.getRational() != 0);
		Writer.writeBit(boundarySpline.getPeriodirc() != 0);
		// The written count comes from the stored field, while the knots come from the store. They
		// must match for the data to read back.
		Writer.writeBitLong(boundarySpline.getKnotsNumber());
		Writer.writeBitLong(boundarySpline.getControlPointsNumber());
		Iterator knotIterator = boundarySpline.getKnotValueStore().iterator();
		try
		{
			while (knotIterator.hasNext())
			{
				double knotValue = TypeUtils.castTo(knotIterator.next(), double.class).doubleValue();
				Writer.writeBitDouble(knotValue);
			}
		}
		finally
		{
			if (TypeUtils.isOfType(knotIterator, Disposable.class))
			{
				((Disposable) knotIterator).dispose();
			}
		}
		// Loops over the control-point store's actual size, not the stored count written above, so
		// the two must be kept equal.
		for (int i = 0; i < boundarySpline.getControlPointStore().size(); i++)
		{
			Point2D2 cp = (Point2D2) boundarySpline.getControlPointStore().get_Item(i);
			Writer.writeRawDouble(cp.getX());
			Writer.writeRawDouble(cp.getY());
			if (boundarySpline.getRational() == 1)
			{
				Writer.writeBitDouble((Double) boundarySpline.getWeightParamStore().get_Item(i));
			}
		}
		// The write-side counterpart of postRead: the hook fires after each spline edge.
		postWrite();
	}

	/**
	 * Pattern line layout: angle in radians, base point X and Y, offset X and Y, dash count, then
	 * the dash lengths, all as bit-doubles except the count.
	 */
	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData readPatternData()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData result = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData();
		result.setLineAngle(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.radiansToDegrees(readBitDouble()));
		result.getLineBasePoint().setX(readBitDouble());
		result.getLineBasePoint().setY(readBitDouble());
		result.getLineOffset().setX(readBitDouble());
		result.getLineOffset().setY(readBitDouble());
		// The loop is bounded by the count read here. The write side emits the dash list's actual
		// size instead.
		result.setDashLengthCount(readBitShort());
		for (int i = 0; i < result.getDashLengthCount(); i++)
		{
			result.getDashLengthList().addItem(readBitDouble());
		}
		return result;
	}

	private void writePatternData(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData patternData)
	{
		Writer.writeBitDouble(com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion.degreesToRadians(patternData.getLineAngle()));
		Writer.writeBitDouble(patternData.getLineBasePoint().getX());
		Writer.writeBitDouble(patternData.getLineBasePoint().getY());
		Writer.writeBitDouble(patternData.getLineOffset().getX());
		Writer.writeBitDouble(patternData.getLineOffset().getY());
		Writer.writeBitShort((short) patternData.getDashLengthList().size());
		Iterator dashLengthIterator = patternData.getDashLengthList().iterator();
		try
		{
			while (dashLengthIterator.hasNext())
			{
				double dashLengthListItem = TypeUtils.castTo(dashLengthIterator.next(), double.class).doubleValue();
				Writer.writeBitDouble(dashLengthListItem);
			}
		}
		finally
		{
			if (TypeUtils.isOfType(dashLengthIterator, Disposable.class))
			{
				((Disposable) dashLengthIterator).dispose();
			}
		}
	}

	/**
	 * Fills only X and Y from two raw doubles and leaves the point's other coordinate untouched.
	 */
	private com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint readSeedPoint()
	{
		com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint point = new com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint();
		point.setX(readRowDouble());
		point.setY(readRowDouble());
		return point;
	}

	private void writeSeedPoint(com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint seedPoint)
	{
		Writer.writeRawDouble(seedPoint.getX());
		Writer.writeRawDouble(seedPoint.getY());
	}

	/**
	 * Empty hooks. preRead and preWrite run before the first hatch field, and postRead and
	 * postWrite run after each spline edge, so subclasses can insert version-specific fields at
	 * those points.
	 */
	protected void preRead()
	{
	}

	protected void postRead()
	{
	}

	protected void preWrite()
	{
	}

	protected void postWrite()
	{
	}

	/**
	 * Routes the pattern name through readVersionedText, so its encoding follows whatever rules
	 * that method applies for the drawing's version.
	 */
	@Override
	public String readText()
	{
		return readVersionedText();
	}
	@Override
	public void writeText(String value)
	{
		writeVersionedText(value);
	}

	/**
	 * Walks the containers in store order and collects boundaryObjectCount handles for each from
	 * the inherited handleLinks. One cursor runs across all containers, so links are used in
	 * sequence. If no matching link remains, the whole method returns, and later containers get no
	 * sources.
	 */
	@Override
	public void resolveReferences(com.belvovio.comparison.internal.cad.objectreaders.CadObjectCollection cadObjectCollection)
	{
		super.resolveReferences(cadObjectCollection);
		int index = 0;
		Iterator containerIterator = getHatch().getBoundaryPathStore().iterator();
		try
		{
			while (containerIterator.hasNext())
			{
				CadHatchBoundaryPathContainer item = (CadHatchBoundaryPathContainer) containerIterator.next();
				for (int i = 0; i < item.getBoundaryObjectCount(); i++)
				{
					// A one-element array acts as an in/out cursor, so findBoundaryObject can
					// advance the shared index.
					int[] refIndex = new int[1];
					refIndex[0] = index;
					com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo link = findBoundaryObject(cadObjectCollection, refIndex);
					index = refIndex[0];
					if (link == null)
					{
						return;
					}
					// Stores the handle value as text formatted with the "X" pattern, not as the
					// link object.
					item.getSourceBoundaryList().addItem(com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils.format(link.getValue(), "X"));
				}
			}
		}
		finally
		{
			if (TypeUtils.isOfType(containerIterator, Disposable.class))
			{
				((Disposable) containerIterator).dispose();
			}
		}
	}

	/**
	 * Scans handleLinks from the cursor, skipping links whose code is not 4 or whose handle does
	 * not resolve to a CadEntity. The cursor moves past every link it examines. For example, with
	 * codes [3, 4, 4] that all resolve to entities and a start of 0, the first call returns the
	 * second link and leaves the cursor at 2, and the next call returns the third link with the
	 * cursor at 3. Returns null once the list is used up.
	 */
	private com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo findBoundaryObject(com.belvovio.comparison.internal.cad.objectreaders.CadObjectCollection cadObjectCollection, int[] refIndex)
	{
		while (refIndex[0] < handleLinks.size())
		{
			com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo link = handleLinks.get_Item(refIndex[0]++);
			if (link.getCode() == 4)
			{
				if (TypeUtils.isInstanceOf(cadObjectCollection.findByHandle(link.getValue()), com.belvovio.comparison.internal.cad.objectreaders.CadEntity.class))
				{
					return link;
				}
			}
		}
		return null;
	}
}
