/*
 * Reads and writes a view record: a name, a counted list of scene nodes, a second name, a flags
 * word, near and far clip planes, then one tail that depends on the projection. The tail is chosen
 * by getProjectionType, which decodes bits of projectionFlags. So writeFields must read the flags
 * before branching, and writeBody must write them before its own branch. The projection and
 * scale-unit setters change only their own bits and leave the rest of the flags intact.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.u3d.attributes.ProjectionType;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.u3d.attributes.UnitType;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

public class ViewBlock extends Record
{
	private String name3;
	private long projectionFlags;
	private float nearClip;
	private float farClip;
	private float fieldOfView;
	private float orthoScale;
	private Vector3F vanishingPoint = new Vector3F();

	public ViewBlock(SceneData sceneData)
	{
		super(sceneData);
		setOffset(0xFFFFFF24l);
	}

	public final void setName4(String value)
	{
		name3 = value;
	}

	public final void setNearClip(float value)
	{
		nearClip = value;
	}

	public final void setFarClip(float value)
	{
		farClip = value;
	}

	// Bits 0x2 and 0x4 of the flags encode the projection type; bit 0x1 the scale unit.
	public final ProjectionType getProjectionType()
	{
		ProjectionType pt = ProjectionType.PERSPECTIVE;
		// Both bits must be set for ONE_POINT, so that case is tested first: flags 5 has only bit
		// 4 and gives TWO_POINT, and flags 0 gives PERSPECTIVE.
		if ((projectionFlags & 6 & 0xffffFFFFl) == 6)
			pt = ProjectionType.ONE_POINT;
		else if ((projectionFlags & 4 & 0xffffFFFFl) != 0)
			pt = ProjectionType.TWO_POINT;
		else if ((projectionFlags & 2 & 0xffffFFFFl) != 0)
			pt = ProjectionType.ORTHOGRAPHIC;
		return pt;
	}

	public final void setProjectionType(ProjectionType value)
	{
		switch (value)
		{
		case ORTHOGRAPHIC:
			// These cases clear earlier projection bits before setting the new ones. Setting
			// ORTHOGRAPHIC on flags 4 yields 2, which getProjectionType reads as ORTHOGRAPHIC.
			projectionFlags = ((projectionFlags & (~6)) | 2) & 0xffffFFFFl;
			break;
		case TWO_POINT:
			projectionFlags = ((projectionFlags & (~6)) | 4) & 0xffffFFFFl;
			break;
		case ONE_POINT:
			// Sets both projection bits without clearing anything, since ONE_POINT needs 2 and 4
			// together; flags 1 becomes 7.
			projectionFlags = (projectionFlags | 6) & 0xffffFFFFl;
			break;
		default:
			// Clears both projection bits, which getProjectionType reads back as PERSPECTIVE; bit
			// 0x1 is kept.
			projectionFlags = (projectionFlags & (~6)) & 0xffffFFFFl;
			break;
		}
	}

	public final void setScaleUnit(UnitType value)
	{
		// Sets bit 0x1 for PERCENTAGE and clears it for any other unit, leaving the projection
		// bits as they are.
		if (value == UnitType.PERCENTAGE)
			projectionFlags = (projectionFlags | 1) & 0xffffFFFFl;
		else
			projectionFlags = (projectionFlags & (~1)) & 0xffffFFFFl;
	}

	public final void setFieldOfView(float value)
	{
		fieldOfView = value;
	}

	public final Vector3F getVanishingPoint()
	{
		// Returns a copy, so callers cannot change the stored point in place.
		return vanishingPoint.copy();
	}

	public final void setVanishingPoint(Vector3F value)
	{
		vanishingPoint = value.copy();
	}

	@Override
	protected void writeFields(DataReader reader)
	{
		String[] Oname = new String[] {name};
		reader.readString(Oname);
		name = Oname[0];
		long ptrs = 0;
		long[] Optrs = new long[] { ptrs };
		reader.readUInt(Optrs);
		ptrs = Optrs[0];

		// Each pass reads one node and appends a copy of it; a count of 0 goes straight on to
		// name3.
		for (; ptrs > 0;)
		{
			SceneNode node = new SceneNode();
			node.read(reader);
			getAttributes().addItem(node.copy());
			--ptrs;
		}

		Oname = new String[] { name3 };
		reader.readString(Oname);
		name3 = Oname[0];

		Optrs = new long[] { projectionFlags };
		reader.readUInt(Optrs);
		projectionFlags = Optrs[0];

		float[] Ofloat = new float[] { nearClip };
		reader.readFloat(Ofloat);
		nearClip = Ofloat[0];

		Ofloat = new float[] { farClip };
		reader.readFloat(Ofloat);
		farClip = Ofloat[0];

		// Branches on the flags just read. Flags 2 reads one orthoScale float, flags 4 or 6 read
		// three vanishing-point floats, and flags 0 reads fieldOfView. Only one of these fields is
		// filled per read, and the others keep their earlier values.
		ProjectionType projectionType = getProjectionType();
		switch (projectionType)
		{
		case ORTHOGRAPHIC:
			Ofloat = new float[] { orthoScale };
			reader.readFloat(Ofloat);
			orthoScale = Ofloat[0];
			break;
		case TWO_POINT:
		case ONE_POINT:
			float x, y, z;
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			x = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			y = Ofloat[0];
			Ofloat = new float[] { 0 };
			reader.readFloat(Ofloat);
			z = Ofloat[0];
			setVanishingPoint(new Vector3F(x, y, z));
			break;
		case PERSPECTIVE:
			Ofloat = new float[] { fieldOfView };
			reader.readFloat(Ofloat);
			fieldOfView = Ofloat[0];
			break;
		default:
			break;
		}
	}

	@Override
	protected void writeBody(DataWriter writer)
	{
		writer.writeString(name);
		writer.writeUInt(getAttributes().size() & 0xFFFFFFFFl);
		Iterator<SceneNode> tmp0 = getAttributes().iterator();
		try
		{
			while (tmp0.hasNext())
			{
				SceneNode item = tmp0.next();
				item.write(writer);
			}
		}
		finally
		{
			if (TypeUtils.is(tmp0, Disposable.class))
				((Disposable)tmp0).dispose();
		}
		writer.writeString(name3);
		writer.writeUInt(projectionFlags);
		writer.writeFloat(nearClip);
		writer.writeFloat(farClip);

		// Recomputes the type from the flags written above, so the tail that follows is the one
		// writeFields expects after them.
		ProjectionType projectionType = getProjectionType();
		switch (projectionType)
		{
		case ORTHOGRAPHIC:
			writer.writeFloat(orthoScale);
			break;
		case TWO_POINT:
		case ONE_POINT:
			writer.writeFloat(getVanishingPoint().x);
			writer.writeFloat(getVanishingPoint().y);
			writer.writeFloat(getVanishingPoint().z);
			break;
		case PERSPECTIVE:
			writer.writeFloat(fieldOfView);
			break;
		default:
			break;
		}
	}
}
