/*
 * Serializes a hatch entity into a CAD bit stream. writeEntityData writes, in a fixed order that a
 * reader must follow, the hatch header, every boundary path, the fill pattern when the hatch is
 * not solid, an optional pixel size and the seed points. Each boundary path is written either as a
 * polyline or as a list of typed edges, and its path-type bits choose which. resolveReferences
 * adds a handle record for every source boundary object after the inherited records.
 * writeHatchPrefix and writeSplineSuffix are empty hooks that subclasses can fill to insert extra
 * fields.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathCircularEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadBoundaryPathSpline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPathEntity;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.impl.common.IDisposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;

import java.util.Iterator;

public class CadHatchWriterBase extends CadEntityWriter2
{

	protected final CadHatch getHatch()
	{
		return hatch;
	}

	protected final void setHatch(CadHatch value)
	{
		hatch = value;
	}

	public CadHatchWriterBase(CadBitStream buffer, CadHatch entity, ObjectContext context)
	{
		super(buffer, entity, 78, context);
		// The hatch is also kept in a typed field because every write and resolve step reads it
		// through getHatch.
		setHatch(entity);
	}

	private CadHatch hatch;

	@Override
	protected boolean writeEntityData()
	{
		// This is a subclass hook that writes nothing in this class, so the entity data begins
		// with the elevation.
		writeHatchPrefix();
		writeDouble(getHatch().getElevation());
		write3DPoint(getHatch().getExtrusionDirection());
		writeText(getHatch().getPatternName());
		writeBit(getHatch().getSolidFillFlag() != 0);
		writeBit(getHatch().getAssociativeFlag() != 0);
		// The count comes from the hatch's stored value, not from the size of the boundary list
		// that the loop below iterates.
		writeInt(getHatch().getNumberOfBoundaries());
		// This records whether any path type has bit 0x04 set, and once true it stays true. It
		// decides later whether the pixel size is written: for path types 1, 2 and 7, only 7 sets
		// it.
		boolean containDoubleTypeBoundaryPath = false;
		Iterator<CadHatchBoundaryPathContainer> iterator = getHatch().getBoundaryPaths().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadHatchBoundaryPathContainer value = iterator.next();
				int pathType = value.getPathType();
				if (!containDoubleTypeBoundaryPath)
				{
					containDoubleTypeBoundaryPath = (pathType & 0x04) == 4;
				}
				// Each path is preceded by its type, and writeBoundaryPath reads that type again
				// to pick the polyline or the edge layout.
				writeInt(pathType);
				writeBoundaryPath(value);
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements IDisposable, and every
			// loop in this class uses the same guard.
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeShortValue(getHatch().getHatchStyle());
		writeShortValue(getHatch().getHatchPatternType());
		// Pattern fields exist only for non-solid hatches, so a solid fill goes straight to the
		// optional pixel size. The angle is held in degrees and written in radians, so 90 becomes
		// about 1.5708.
		if (getHatch().getSolidFillFlag() == 0)
		{
			writeDouble(AngleConversion.degreesToRadians(getHatch().getHatchAngle()));
			writeDouble(getHatch().getHatchScaleOrSpacing());
			writeBit(getHatch().getHatchPatternDoubleFlag() != 0);
			// The pattern count is narrowed to a short and must match the number of items the loop
			// below writes.
			writeShortValue((short)(getHatch().getPatternData().size()));
			Iterator<CadHatchPatternData> patternIterator = getHatch().getPatternData().iterator();
			try
			{
				while (patternIterator.hasNext())
				{
					CadHatchPatternData item = patternIterator.next();
					writePatternData(item);
				}
			}
			finally
			{
				if (TypeUtils.canCast(patternIterator, IDisposable.class))
				{
					((IDisposable)patternIterator).dispose();
				}
			}
		}
		// The pixel size is present only if the first loop saw bit 0x04 in some boundary's type.
		if (containDoubleTypeBoundaryPath)
		{
			writeDouble(getHatch().getPixelSize());
		}
		// As with boundaries, the count written is the stored value, while the loop writes every
		// point in the seed list.
		writeInt(getHatch().getNumberOfSeedPoints());
		Iterator<Cad2DPoint> seedIterator = getHatch().getSeedPoints().iterator();
		try
		{
			while (seedIterator.hasNext())
			{
				Cad2DPoint value = seedIterator.next();
				writeSeedPoint(value);
			}
		}
		finally
		{
			if (TypeUtils.canCast(seedIterator, IDisposable.class))
			{
				((IDisposable)seedIterator).dispose();
			}
		}
		return true;
	}

	@Override
	public void resolveReferences(EntityList list)
	{
		// The inherited handles are added first, so the source-boundary handles follow them in
		// records.
		super.resolveReferences(list);
		Iterator<CadHatchBoundaryPathContainer> iterator = getHatch().getBoundaryPaths().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadHatchBoundaryPathContainer container = iterator.next();
				Iterator<String> sourceIterator = container.getSourceBoundaryList().iterator();
				try
				{
					while (sourceIterator.hasNext())
					{
						String sourceObj = sourceIterator.next();
						// Each source boundary id string is parsed by HandleParser into a numeric
						// handle and stored with code 4 and its significant byte count.
						long newHandle = HandleParser.parse(sourceObj, 0x10);
						CadHandleInfo handleInfo = new CadHandleInfo();
						handleInfo.setCode(4);
						handleInfo.setCount(significantByteCount(newHandle));
						handleInfo.setValue(newHandle);
						records.addItem(handleInfo);
					}
				}
				finally
				{
					if (TypeUtils.canCast(sourceIterator, IDisposable.class))
					{
						((IDisposable)sourceIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * This empty hook runs at the start of writeEntityData, so a subclass can write fields that
	 * come before the elevation.
	 */
	protected void writeHatchPrefix()
	{

	}

	/**
	 * This empty hook runs after each spline edge's control points and weights.
	 */
	protected void writeSplineSuffix()
	{

	}

	/**
	 * All hatch text, including the pattern name, goes through writeEncodedString.
	 */
	@Override
	public void writeText(String value)
	{
		writeEncodedString(value);
	}

	private void writeBoundaryPath(final CadHatchBoundaryPathContainer container)
	{
		// Bit 0x02 of the path type selects the layout: clear means an edge list and set means a
		// polyline. For example, type 1 goes to the edge branch, and types 2 and 7 go to the
		// polyline branch.
		if ((container.getPathType() & 0x02) != 2)
		{
			// The first edge path object in the container's list is used, and the edge count and
			// all per-edge data come from it.
			CadEdgeBoundaryPath cadEdgeBoundaryPath = (CadEdgeBoundaryPath)container.getBoundaryPathList().find(new Predicate2()
			{
				public boolean matches(ICadBoundaryPath item)
				{
					return TypeUtils.isType(item, CadEdgeBoundaryPath.class);
				}

				@Override
				public boolean match(Object obj)
				{
					return matches((ICadBoundaryPath)obj);
				}
			});
			int numberOfEdges = cadEdgeBoundaryPath.getNumberOfEdges();
			writeInt(numberOfEdges);
			for (int i = 0; i < numberOfEdges; i++)
			{
				// Edge types and edge objects are kept in two parallel stores, so index i in one
				// store matches index i in the other.
				short pathType = (Short)cadEdgeBoundaryPath.getEdgeTypeStore().get_Item(i);
				writeByte((byte)pathType);
				ICadBoundaryPathEntity edge = (ICadBoundaryPathEntity)cadEdgeBoundaryPath.getObjectStore().get_Item(i);
				// Type 1 is a line, 2 a circular arc, 3 an ellipse and 4 a spline. Any other type
				// writes only its type byte and no geometry.
				switch (pathType)
				{
					case 1:
						writeLine((CadBoundaryPathLine)edge);
						break;
					case 2:
						writeArc((CadBoundaryPathCircularArc)edge);
						break;
					case 3:
						writeEllipse((CadBoundaryPathCircularEllipse)edge);
						break;
					case 4:
						writeSpline((CadBoundaryPathSpline)edge);
						break;
					default:
						break;
				}
			}
		}
		else
		{
			// The first polyline path object in the container's list is used.
			CadPolylineBoundaryPath polylineBP = (CadPolylineBoundaryPath)container.getBoundaryPathList().find(new Predicate2()
			{
				public boolean matches(ICadBoundaryPath item)
				{
					return TypeUtils.isType(item, CadPolylineBoundaryPath.class);
				}

				@Override
				public boolean match(Object obj)
				{
					return matches((ICadBoundaryPath)obj);
				}
			});

			// The bulge flag is written before the vertices because it decides whether each vertex
			// is followed by a bulge value.
			writeBit(polylineBP.hasBugle());
			writeBit(polylineBP.isClosed());

			// getMaxArrayLen is both the written vertex count and the loop bound, so the vertex
			// list and the bulge list must each hold at least that many items.
			writeInt(polylineBP.getMaxArrayLen());
			for (int i = 0; i < polylineBP.getMaxArrayLen(); i++)
			{
				Point2D2 vertex = (Point2D2)polylineBP.getVerticesList().get_Item(i);
				writeBitDouble(vertex.getX());
				writeBitDouble(vertex.getY());
				if (polylineBP.hasBugle())
				{
					writeDouble((Double)polylineBP.getBuglesList().get_Item(i));
				}
			}
		}
		// Both layouts end with the boundary object count.
		writeInt(container.getBoundaryObjectCount());
	}

	/**
	 * The two endpoints are written as four bit doubles, with x before y.
	 */
	private void writeLine(CadBoundaryPathLine bpLine)
	{
		writeBitDouble(bpLine.getFirstPoint().getX());
		writeBitDouble(bpLine.getFirstPoint().getY());
		writeBitDouble(bpLine.getSecondPoint().getX());
		writeBitDouble(bpLine.getSecondPoint().getY());
	}

	/**
	 * The center goes out as bit doubles, then the radius and both angles as plain doubles with
	 * the angles turned from degrees to radians, then the direction bit.
	 */
	private void writeArc(CadBoundaryPathCircularArc bpCircArc)
	{
		writeBitDouble(bpCircArc.getCenterPoint().getX());
		writeBitDouble(bpCircArc.getCenterPoint().getY());
		writeDouble(bpCircArc.getRadius());
		writeDouble(AngleConversion.degreesToRadians(bpCircArc.getStartAngle()));
		writeDouble(AngleConversion.degreesToRadians(bpCircArc.getEndAngle()));
		writeBit(bpCircArc.getCounterClockwize() != 0);
	}

	private void writeEllipse(CadBoundaryPathCircularEllipse bpEllipArc)
	{
		writeBitDouble(bpEllipArc.getCenterPoint().getX());
		writeBitDouble(bpEllipArc.getCenterPoint().getY());
		writeBitDouble(bpEllipArc.getMajorEndPoint().getX());
		writeBitDouble(bpEllipArc.getMajorEndPoint().getY());
		writeDouble(bpEllipArc.getAxisRatio());
		// For a counterclockwise ellipse the angles are mirrored and stored back into the entity
		// before they are written. For example, 30 and 120 become 330 and 240 on the object
		// itself.
		if (bpEllipArc.getCounterclockwiseFlag() != 0)
		{
			bpEllipArc.setStartAngle(360.0 - bpEllipArc.getStartAngle());
			bpEllipArc.setEndAngle(360.0 - bpEllipArc.getEndAngle());
		}
		writeDouble(AngleConversion.degreesToRadians(bpEllipArc.getStartAngle()));
		writeDouble(AngleConversion.degreesToRadians(bpEllipArc.getEndAngle()));
		writeBit(bpEllipArc.getCounterclockwiseFlag() != 0);
	}

	/**
	 * The method writes the spline header, then every knot as a double, then each control point,
	 * followed by a weight only when the rational value is exactly 1.
	 */
	private void writeSpline(CadBoundaryPathSpline bpSpline)
	{
		writeInt(bpSpline.getDegree());
		writeBit(bpSpline.getRational() != 0);
		writeBit(bpSpline.getPeriodirc() != 0);
		// The knot and control point counts come from stored values, while the loops below iterate
		// the actual stores.
		writeInt(bpSpline.getKnotsNumber());
		writeInt(bpSpline.getControlPointsNumber());
		Iterator<Object> iterator = bpSpline.getKnotValueStore().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Object value = iterator.next();
				writeDouble(TypeUtils.unbox(value, double.class).doubleValue());
			}
		}
		finally
		{
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		for (int i = 0; i < bpSpline.getControlPointStore().size(); i++)
		{
			Point2D2 point = (Point2D2)bpSpline.getControlPointStore().get_Item(i);
			writeBitDouble(point.getX());
			writeBitDouble(point.getY());
			// The rational bit above is set for any nonzero value, but weights are written only
			// when the value equals 1.
			if (bpSpline.getRational() == 1)
			{
				writeDouble((Double)bpSpline.getWeightParamStore().get_Item(i));
			}
		}
		writeSplineSuffix();
	}

	/**
	 * One pattern line is written as its angle in radians, its base point and offset as plain
	 * doubles, then a short dash count and each dash length.
	 */
	private void writePatternData(CadHatchPatternData pd)
	{
		writeDouble(AngleConversion.degreesToRadians(pd.getLineAngle()));
		writeDouble(pd.getLineBasePoint().getX());
		writeDouble(pd.getLineBasePoint().getY());
		writeDouble(pd.getLineOffset().getX());
		writeDouble(pd.getLineOffset().getY());
		writeShortValue((short)(pd.getDashLengthList().size()));
		Iterator<Object> iterator = pd.getDashLengthList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Object value = iterator.next();
				writeDouble(TypeUtils.unbox(value, double.class).doubleValue());
			}
		}
		finally
		{
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Seed points are written as bit doubles, x then y.
	 */
	private void writeSeedPoint(Cad2DPoint point2D)
	{
		writeBitDouble(point2D.getX());
		writeBitDouble(point2D.getY());
	}
}
