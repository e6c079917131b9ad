/*
 * Decodes a polyline property record in which each field is gated by one bit of rawSetFlags, and
 * turns it into a concrete polyline reader chosen by the flag byte. createObject creates the
 * reader, copies the shared attributes, lets a visitor reader pull these values, and passes on the
 * writer's format version. On write, collectBitFields sets a presence bit only for nonzero fields,
 * so writeBody omits zero fields and a reader keeps them at their defaults. linkPolylineVertices
 * assigns vertex ownership for the polyline readers.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.core.libs.cad.fileformats.cad.cadobjects.polylines.CadPolylineBase;

import java.util.Iterator;

public class PolylineVertexProperties extends AbstractEntityBase {
	/**
	 * Holds the flag byte widened to an unsigned short by readBody.
	 */
	private short flags;

	public final short getFlags() {
		return flags;
	}

	public void setFlags(short value) {
		flags = value;
	}

	private double startWidth;

	public final double getStartWidth() {
		return startWidth;
	}

	public void setStartWidth(double value) {
		startWidth = value;
	}

	private double endWidth;

	public final double getEndWidth() {
		return endWidth;
	}

	public void setEndWidth(double value) {
		endWidth = value;
	}

	private byte meshMVertexCount;

	public final byte getMeshMVertexCount() {
		return meshMVertexCount;
	}

	public void setMeshMVertexCount(byte value) {
		meshMVertexCount = value;
	}

	private byte meshNVertexCount;

	public final byte getMeshNVertexCount() {
		return meshNVertexCount;
	}

	public void setMeshNVertexCount(byte value) {
		meshNVertexCount = value;
	}

	private byte surfaceMDensity;

	public final byte getSurfaceMDensity() {
		return surfaceMDensity;
	}

	public void setSurfaceMDensity(byte value) {
		surfaceMDensity = value;
	}

	private byte surfaceNDensity;

	public final byte getSurfaceNDensity() {
		return surfaceNDensity;
	}

	public void setSurfaceNDensity(byte value) {
		surfaceNDensity = value;
	}

	private byte surfaceType;

	public final byte getSurfaceType() {
		return surfaceType;
	}

	public void setSurfaceType(byte value) {
		surfaceType = value;
	}

	private double thickness;

	public final double getThickness() {
		return thickness;
	}

	public void setThickness(double value) {
		thickness = value;
	}

	public PolylineVertexProperties(CadEntityBase entity,
                                    int forecastOffset, ObjectContext objectContext,
                                    ObjectFactory objectFactory) {
		super(entity, forecastOffset, objectContext, objectFactory);
	}

	/**
	 * The tests run in priority order: bit 64, then bit 16 or 32 (mask 48), then bit 8, else code
	 * 15. Example: flags 0x28 match mask 48 through bit 32 and yield code 30, even though bit 8 is
	 * also set.
	 */
	@Override
	public ObjectReaderBase createObject() {
        ObjectReaderBase res;
		if ((getStyleFlags() & 0xff & 64) > 0)
			res = getObjectFactory().create(29, getVersion());
		else if ((getStyleFlags() & 0xff & 48) > 0)
            res = getObjectFactory().create(30, getVersion());
		else if ((getStyleFlags() & 0xff & 8) > 0)
            res = getObjectFactory().create(16, getVersion());
		else
		{
            res = getObjectFactory().create(15, getVersion());
		}

		// The factory result must be a CadEntity, or this cast throws ClassCastException.
		copyAttributesTo((CadEntity) res);

        ObjectVisitor visitor = TypeUtils.as(res, ObjectVisitor.class);
		if (visitor != null)
			visitor.visit(this);
		// The new reader writes with the same format version as this one.
		res.Writer.setFormatVersion(Writer.getFormatVersion()); 

		return res;
	}

	// Assigns the polyline as owner of the objects following it, up to and including the end marker.
	public static void linkPolylineVertices(CadEntity polyline,
                                            CadObjectCollection objectCollection)
	{
		// Stays false until the polyline's own handle is reached. Objects before it are skipped,
		// and the polyline does not become its own owner.
		boolean foundFlag = false;
		Iterator iterator = objectCollection.iterator();
		try
		{
			while(iterator.hasNext())
			{
				ObjectReaderBase reader = (ObjectReaderBase) iterator.next();
				if(!foundFlag)
				{
					if(reader.getHandle() != polyline.getHandle())
						continue;

					foundFlag = true;
					continue;
				}

				// Every later object, the end marker included, gets the polyline as owner. If no
				// end marker follows, every remaining object is claimed; if the polyline's handle
				// is absent, nothing is assigned. The cast requires the polyline's entity to be a
				// CadPolylineBase.
				reader.setOwnerEntity((CadPolylineBase) polyline.getEntity());

				if(TypeUtils.is(reader, EndMarker.class))
				{
					break;
				}
			}
		}
		finally
		{
			if(TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
	

	@Override
	protected boolean readBody(byte objectSize, short rawSetFlags, double elevation, double thickness) {
		if ((rawSetFlags & 0x1) > 0) {
			setStyleFlags(readRowChar());
			// The 0xff mask keeps the value unsigned. Example: style byte 0xC8 (-56) gives flags
			// 200.
			setFlags((short)(getStyleFlags() & 0xff));
		}

		if ((rawSetFlags & 0x2) > 0) {
			setStartWidth(readRowDouble());
		}

		if ((rawSetFlags & 0x4) > 0) {
			setEndWidth(readRowDouble());
		}

		if ((rawSetFlags & 0x8) > 0) {
			setMeshMVertexCount(readRowChar());
		}

		if ((rawSetFlags & 0x10) > 0) {
			setMeshNVertexCount(readRowChar());
		}

		if ((rawSetFlags & 0x20) > 0) {
			setSurfaceMDensity(readRowChar());
		}

		if ((rawSetFlags & 0x40) > 0) {
			setSurfaceNDensity(readRowChar());
		}

		if ((rawSetFlags & 0x80) > 0) {
			setSurfaceType(readRowChar());
		}

		// Thickness has no presence bit. It is always taken from the argument.
		setThickness(thickness);

		return true;
	}

	@Override
	protected void collectBitFields(byte[] valueBitFlags,
			short[] valueBitCodes, ValueHolder<Double> valueBitDoubles[],
			ValueHolder<Double> reserveBitDoubles[]) {
		// Sets one bit in valueBitCodes[0] for each nonzero field, using the same assignment as
		// readBody and writeBody. Example: if only startWidth 0.5 and surfaceType 6 are nonzero,
		// the result is 0x2 | 0x80 = 0x82.
		if ((getStyleFlags() & 0xff) != 0)
			valueBitCodes[0] |= 0x1;

		if ((getStartWidth()) != 0)
			valueBitCodes[0] |= 0x2;

		if ((getEndWidth()) != 0)
			valueBitCodes[0] |= 0x4;

		if ((getMeshMVertexCount() & 0xff) != 0)
			valueBitCodes[0] |= 0x8;

		if ((getMeshNVertexCount() & 0xff) != 0)
			valueBitCodes[0] |= 0x10;

		if ((getSurfaceMDensity() & 0xff) != 0)
			valueBitCodes[0] |= 0x20;

		if ((getSurfaceNDensity() & 0xff) != 0)
			valueBitCodes[0] |= 0x40;

		if ((getSurfaceType() & 0xff) != 0)
			valueBitCodes[0] |= 0x80;

		// Thickness is passed out through reserveBitDoubles[0] instead of a presence bit.
		reserveBitDoubles[0] = new ValueHolder<Double>( getThickness() );
	}

	@Override
	protected boolean writeBody(CadBitStream os, byte objectSize,
			short rawSetFlags, double elevation, double thickness) {
		// Writes only the fields whose bits are set, in the order readBody reads them. The
		// thickness argument is not written here.
		if ((rawSetFlags & 0x1) > 0) {
			Writer.writeRowChar(getStyleFlags());
		}

		if ((rawSetFlags & 0x2) > 0) {
			Writer.writeRowDouble(getStartWidth());
		}

		if ((rawSetFlags & 0x4) > 0) {
			Writer.writeRowDouble(getEndWidth());
		}

		if ((rawSetFlags & 0x8) > 0) {
			Writer.writeRowChar(getMeshMVertexCount());
		}

		if ((rawSetFlags & 0x10) > 0) {
			Writer.writeRowChar(getMeshNVertexCount());
		}

		if ((rawSetFlags & 0x20) > 0) {
			Writer.writeRowChar(getSurfaceMDensity());
		}

		if ((rawSetFlags & 0x40) > 0) {
			Writer.writeRowChar(getSurfaceNDensity());
		}

		if ((rawSetFlags & 0x80) > 0) {
			Writer.writeRowChar(getSurfaceType());
		}
		return true;
	}
}
