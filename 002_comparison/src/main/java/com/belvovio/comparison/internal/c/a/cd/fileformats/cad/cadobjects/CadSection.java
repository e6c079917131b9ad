/*
 * Models a section entity: a name, state and flag integers, a vertical direction, top and bottom
 * heights, indicator transparency and colour, two vertex lists with their counts, and a handle
 * string. Each scalar getter and setter pair carries a typed property annotation with a DXF group
 * code and the AcDbSection subclass marker plus an Accessor name. The two vertex lists carry no
 * annotation and are reached through paired java.util.List and GenericList methods that share one
 * field each. The constructor makes both lists and the vertical direction non-null, and accept
 * reaches the visitor only through a cast to CadEntityVisitor, so the visitor passed in must be
 * one.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadDoubleProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadIntProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadShortProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadStringProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadPointProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.embedded.graphics.cad.lang.collections.generic.GenericList;

import java.util.List;

public class CadSection extends CadEntityBase
{
	/**
	 * Passed as the subclass of every annotation in this class.
	 */
	private static final String subclassMarker = "AcDbSection";

	/**
	 * State and flags for codes 90 and 91 are kept as raw ints, with no decoding or checks here.
	 */
	private int sectionState;
	private int sectionFlags;
	private String name;
	private Cad3DPoint verticalDirection;
	/**
	 * Top and bottom heights are separate doubles at codes 40 and 41; nothing here requires the
	 * top to exceed the bottom.
	 */
	private double topHeight;
	private double bottomHeight;
	/**
	 * Both short values, for codes 70 and 63, are stored as given with no range check.
	 */
	private short indicatorTransparency;
	private short indicatorColor63;
	/**
	 * Backs getIndicatorColor411 and setIndicatorColor411, the string colour at code 411, held
	 * apart from the numeric code 63 value; setting one does not touch the other.
	 */
	private String indicatorColorName;
	/**
	 * The counts at codes 92 and 93 are stored apart from the vertex lists; setting a list of 4
	 * points leaves its count at 0 unless setVerticesNumber(4) is also called.
	 */
	private int verticesNumber;

	/**
	 * No annotation binds this list to a group code; it is read and replaced only through the
	 * getVertices and getVerticesItems method pairs.
	 */
	private GenericList<Cad3DPoint> verticesItems;

	private int backLineVerticesNumber;

	private GenericList<Cad3DPoint> backLineVerticesItems;

	/**
	 * Held as a string for code 360, so the handle is not resolved to an object here.
	 */
	private String geometrySettingsObjectHandle;

	public CadSection()
	{
		// Lists and direction start non-null so their getters work on a new section, while the
		// name, handle and indicator colour name start null and the numbers start at 0.
		setBackLineVerticesItems(new GenericList<Cad3DPoint>());
		setVerticesItems(new GenericList<Cad3DPoint>());
		setVerticalDirection(new Cad3DPoint());
	}

	@Override
	public com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName getTypeName()
	{
		return CadEntityTypeName.SECTION;
	}

	/**
	 * The section state value.
	 */
	@CadIntProperty(code = 90, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getSectionState")
	public final int getSectionState()
	{
		return sectionState;
	}

	/**
	 * The section state value.
	 */
	@CadIntProperty(code = 90, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setSectionState")
	public final void setSectionState(int value)
	{
		sectionState = value;
	}

	/**
	 * The section type flags.
	 */
	@CadIntProperty(code = 91, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getSectionFlags")
	public final int getSectionFlags()
	{
		return sectionFlags;
	}

	/**
	 * The section type flags.
	 */
	@CadIntProperty(code = 91, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setSectionFlags")
	public final void setSectionFlags(int value)
	{
		sectionFlags = value;
	}

	/**
	 * The name of the section.
	 */
	@CadStringProperty(code = 1, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getName")
	public final String getName()
	{
		return name;
	}

	/**
	 * The name of the section.
	 */
	@CadStringProperty(code = 1, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setName")
	public final void setName(String value)
	{
		name = value;
	}

	/**
	 * The vertical direction of the section.
	 */
	@CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getVerticalDirection")
	public final Cad3DPoint getVerticalDirection()
	{
		// Returns the stored point itself, so editing it changes this section's direction.
		return verticalDirection;
	}

	/**
	 * The vertical direction of the section.
	 */
	@CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setVerticalDirection")
	public final void setVerticalDirection(Cad3DPoint value)
	{
		verticalDirection = value;
	}

	/**
	 * The top height of the section.
	 */
	@CadDoubleProperty(code = 40, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getTopHeight")
	public final double getTopHeight()
	{
		return topHeight;
	}

	/**
	 * The top height of the section.
	 */
	@CadDoubleProperty(code = 40, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setTopHeight")
	public final void setTopHeight(double value)
	{
		topHeight = value;
	}

	/**
	 * The bottom height of the section.
	 */
	@CadDoubleProperty(code = 41, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getBottomHeight")
	public final double getBottomHeight()
	{
		return bottomHeight;
	}

	/**
	 * The bottom height of the section.
	 */
	@CadDoubleProperty(code = 41, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setBottomHeight")
	public final void setBottomHeight(double value)
	{
		bottomHeight = value;
	}

	/**
	 * The indicator transparency value.
	 */
	@CadShortProperty(code = 70, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getIndicatorTransparency")
	public final short getIndicatorTransparency()
	{
		return indicatorTransparency;
	}

	/**
	 * The indicator transparency value.
	 */
	@CadShortProperty(code = 70, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setIndicatorTransparency")
	public final void setIndicatorTransparency(short value)
	{
		indicatorTransparency = value;
	}

	/**
	 * The indicator color value.
	 */
	@CadShortProperty(code = 63, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getIndicatorColor63")
	public final short getIndicatorColor63()
	{
		return indicatorColor63;
	}

	/**
	 * The indicator color value.
	 */
	@CadShortProperty(code = 63, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setIndicatorColor63")
	public final void setIndicatorColor63(short value)
	{
		indicatorColor63 = value;
	}

	/**
	 * The indicator color as a string.
	 */
	@CadStringProperty(code = 411, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getIndicatorColor411")
	public final String getIndicatorColor411()
	{
		return indicatorColorName;
	}

	/**
	 * The indicator color as a string.
	 */
	@CadStringProperty(code = 411, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setIndicatorColor411")
	public final void setIndicatorColor411(String value)
	{
		indicatorColorName = value;
	}

	/**
	 * The number of vertices in the section boundary.
	 */
	@CadIntProperty(code = 92, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getVerticesNumber")
	public final int getVerticesNumber()
	{
		return verticesNumber;
	}

	/**
	 * The number of vertices in the section boundary.
	 */
	@CadIntProperty(code = 92, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setVerticesNumber")
	public final void setVerticesNumber(int value)
	{
		verticesNumber = value;
	}

	/**
	 * The vertices of the section boundary.
	 */
	public final List<Cad3DPoint> getVertices()
	{
		// Converts with GenericList.toJava from the same field getVerticesItems returns, so both
		// views read one list.
		return GenericList.toJava(getVerticesItems());
	}


	public final GenericList<Cad3DPoint> getVerticesItems()
	{
		return verticesItems;
	}

	/**
	 * The vertices of the section boundary.
	 */
	public final void setVertices(List<Cad3DPoint> value)
	{
		// Replaces the field with the list fromJava returns instead of adding to the current list;
		// verticesNumber stays as it was.
		setVerticesItems(GenericList.fromJava(value));
	}


	public final void setVerticesItems(GenericList<Cad3DPoint> value)
	{
		verticesItems = value;
	}

	/**
	 * The number of vertices in the back line.
	 */
	@CadIntProperty(code = 93, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getBackLineVerticesNumber")
	public final int getBackLineVerticesNumber()
	{
		return backLineVerticesNumber;
	}

	/**
	 * The number of vertices in the back line.
	 */
	@CadIntProperty(code = 93, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setBackLineVerticesNumber")
	public final void setBackLineVerticesNumber(int value)
	{
		backLineVerticesNumber = value;
	}

	/**
	 * The back line vertices.
	 */
	public final List<Cad3DPoint> getBackLineVertices()
	{
		// Same conversion as getVertices, applied to the back line list.
		return GenericList.toJava(getBackLineVerticesItems());
	}


	public final GenericList<Cad3DPoint> getBackLineVerticesItems()
	{
		return backLineVerticesItems;
	}

	/**
	 * The back line vertices.
	 */
	public final void setBackLineVertices(List<Cad3DPoint> value)
	{
		// Replaces backLineVerticesItems wholesale; backLineVerticesNumber is not updated.
		setBackLineVerticesItems(GenericList.fromJava(value));
	}


	public final void setBackLineVerticesItems(GenericList<Cad3DPoint> value)
	{
		backLineVerticesItems = value;
	}

	/**
	 * Geometry Settings object handle.
	 */
	@CadStringProperty(code = 360, flags = 0, subclass = subclassMarker)
	@Accessor(name = "getGeometrySettingsObjectHandle")
	public final String getGeometrySettingsObjectHandle()
	{
		// Returns the handle text as stored, which is null until set.
		return geometrySettingsObjectHandle;
	}

	/**
	 * Geometry Settings object handle.
	 */
	@CadStringProperty(code = 360, flags = 0, subclass = subclassMarker)
	@Accessor(name = "setGeometrySettingsObjectHandle")
	public final void setGeometrySettingsObjectHandle(String value)
	{
		geometrySettingsObjectHandle = value;
	}

	/**
	 * Sections are dispatched through the entity visitor.
	 */
	@Override
	public void accept(CadObjectVisitor visitor)
	{
		((CadEntityVisitor)visitor).visit(this);
	}

}
