/*
 * Holds one data-table column: a type, a name, optional boolean, integer, double and string
 * values, and a 2D and a 3D point. Each optional numeric value is kept in a primitive field, with
 * a sentinel that the getters turn into null and the setters turn null back into. readValues takes
 * the current code/value pair and a reader and fills the fields from a fixed sequence of group
 * codes. It returns the first pair it did not consume, so the caller can go on reading from that
 * point.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.datatable;

import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.Cad2DPointAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.Cad3DPointAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadIntAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadShortAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadStringAttribute;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadValueReader;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.LocalizedFormat;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Defines column of data table
 */
public class CadDataTableColumn {
	/**
	 * Gets or sets column Type
	 */
	@MemberAlias(value = "getColumnType")
	@CadIntAttribute(code = 92, flags = 0, subclass = DEFAULT_NAME)
	public final int getColumnType() {
		return columnType;
	}

	/**
	 * Gets or sets column Type
	 */
	@MemberAlias(value = "setColumnType")
	@CadIntAttribute(code = 92, flags = 0, subclass = DEFAULT_NAME)
	public final void setColumnType(int value) {
		columnType = value;
	}

	private int columnType;

	/**
	 * Gets or sets column Name
	 */
	@MemberAlias(value = "getName")
	@CadStringAttribute(code = 2, flags = 0, subclass = DEFAULT_NAME)
	public final String getName() {
		return name;
	}

	/**
	 * Gets or sets column Name
	 */
	@MemberAlias(value = "setName")
	@CadStringAttribute(code = 2, flags = 0, subclass = DEFAULT_NAME)
	public final void setName(String value) {
		name = value;
	}

	private String name;

	/**
	 * Gets or sets column BooleanValue
	 */
	@MemberAlias(value = "getBooleanValue")
	@CadShortAttribute(code = 71, flags = 1, subclass = DEFAULT_NAME)
	public final Short getBooleanValue() {
		// Short.MIN_VALUE (-32768) stands for "unset"; for example, after setBooleanValue(null)
		// the field holds -32768 and this getter returns null. Explicitly storing -32768 also
		// reads back as null.
		return -32768 == booleanValue ? null : booleanValue;
	}

	/**
	 * Gets or sets column BooleanValue
	 */
	@MemberAlias(value = "setBooleanValue")
	@CadShortAttribute(code = 71, flags = 1, subclass = DEFAULT_NAME)
	public final void setBooleanValue(Short value) {
		// A null argument is stored as the -32768 sentinel; any other value is unboxed.
		booleanValue = value == null ? -32768 : (java.lang.Short) value;
	}

	/**
	 * Starts at the sentinel, so a new column reports no boolean value.
	 */
	private short booleanValue = -32768;

	/**
	 * Gets or sets column IntValue
	 */
	@MemberAlias(value = "getIntValue")
	@CadIntAttribute(code = 93, flags = 1, subclass = DEFAULT_NAME)
	public final Integer getIntValue() {
		// Integer.MIN_VALUE is the "unset" sentinel; setIntValue(null) stores it, and any stored
		// Integer.MIN_VALUE reads back as null.
		return Integer.MIN_VALUE == intValue ? null : intValue;
	}

	/**
	 * Gets or sets column IntValue
	 */
	@MemberAlias(value = "setIntValue")
	@CadIntAttribute(code = 93, flags = 1, subclass = DEFAULT_NAME)
	public final void setIntValue(Integer value) {
		intValue = value == null ? Integer.MIN_VALUE : (int) value;
	}

	/**
	 * Starts at the sentinel, so getIntValue returns null until a value is set.
	 */
	private int intValue = Integer.MIN_VALUE;

	/**
	 * Gets or sets column DoubleValue
	 */
	@MemberAlias(value = "getDoubleValue")
	@CadShortAttribute(code = 40, flags = 1, subclass = DEFAULT_NAME)
	public final Double getDoubleValue() {
		// NaN marks "unset"; a stored NaN, whether it came from null or was set directly, reads
		// back as null.
		return LocalizedFormat.isNaN(doubleValue) ? null : doubleValue;
	}

	/**
	 * Gets or sets column DoubleValue
	 */
	@MemberAlias(value = "setDoubleValue")
	@CadShortAttribute(code = 40, flags = 1, subclass = DEFAULT_NAME)
	public final void setDoubleValue(Double value) {
		doubleValue = value == null ? Double.NaN : (double) value;
	}

	/**
	 * Starts as NaN, so getDoubleValue returns null on a new column.
	 */
	private double doubleValue = Double.NaN;

	/**
	 * Gets or sets column StringValue
	 */
	@MemberAlias(value = "getStringValue")
	@CadStringAttribute(code = 3, flags = 1, subclass = DEFAULT_NAME)
	public final String getStringValue() {
		return stringValue;
	}

	/**
	 * Gets or sets column StringValue
	 */
	@MemberAlias(value = "setStringValue")
	@CadStringAttribute(code = 3, flags = 1, subclass = DEFAULT_NAME)
	public final void setStringValue(String value) {
		stringValue = value;
	}

	private String stringValue;

	/**
	 * Gets or sets column Point2D
	 */
	@MemberAlias(value = "getPoint2D")
	@Cad2DPointAttribute(xCode = 10, yCode = 20, flags = 0, subclass = DEFAULT_NAME)
	public final Cad2DPoint getPoint2D() {
		return point2D;
	}

	/**
	 * Gets or sets column Point2D
	 */
	@MemberAlias(value = "setPoint2D")
	@Cad2DPointAttribute(xCode = 10, yCode = 20, flags = 0, subclass = DEFAULT_NAME)
	public final void setPoint2D(Cad2DPoint value) {
		point2D = value;
	}

	private Cad2DPoint point2D;

	/**
	 * Gets or sets column Point3D
	 */
	@MemberAlias(value = "getPoint3D")
	@Cad3DPointAttribute(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = DEFAULT_NAME)
	public final Cad3DPoint getPoint3D() {
		return point3D;
	}

	/**
	 * Gets or sets column Point3D
	 */
	@MemberAlias(value = "setPoint3D")
	@Cad3DPointAttribute(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = DEFAULT_NAME)
	public final void setPoint3D(Cad3DPoint value) {
		point3D = value;
	}

	private Cad3DPoint point3D;

	/**
	 * Gives both points fresh default objects, so getPoint2D and getPoint3D are non-null even when
	 * readValues finds no point codes.
	 */
	public CadDataTableColumn() {
		super();
		setPoint2D(new Cad2DPoint());
		setPoint3D(new Cad3DPoint());
	}

	/**
	 * Checks each group code at most once, in the order 92, 2, 71, 93, 40, 3, 10, 11, reading the
	 * next pair after each match. A code that comes out of this order is not consumed here and is
	 * returned instead. For the sequence 92, 2, 10, 20, 11, 21, 31, X it sets type, name and both
	 * points and returns X. If currentValue matches none of these codes, it is returned unchanged
	 * and the reader is not advanced.
	 */
	public final CadCodeValue readValues(CadCodeValue currentValue, CadValueReader reader) {
		CadCodeValue outValue = currentValue;
		if (outValue.getAttribute() == 92) {
			setColumnType(outValue.getIntValue());
			outValue = reader.readNext();
		}

		if (outValue.getAttribute() == 2) {
			setName(outValue.getStringValue());
			outValue = reader.readNext();
		}

		if (outValue.getAttribute() == 71) {
			setBooleanValue(outValue.getShortValue());
			outValue = reader.readNext();
		}

		if (outValue.getAttribute() == 93) {
			setIntValue(outValue.getIntValue());
			outValue = reader.readNext();
		}

		if (outValue.getAttribute() == 40) {
			setDoubleValue(outValue.getDoubleValue());
			outValue = reader.readNext();
		}

		if (outValue.getAttribute() == 3) {
			setStringValue(outValue.getStringValue());
			outValue = reader.readNext();
		}

		// The Y value is taken from whatever pair follows code 10, without checking that pair's
		// code, and one more pair is then read so that outValue moves past the point.
		if (outValue.getAttribute() == 10) {
			Cad2DPoint point = new Cad2DPoint();
			point.setX(outValue.getDoubleValue());
			point.setY(reader.readNext().getDoubleValue());
			outValue = reader.readNext();
			setPoint2D(point);
		}

		// Reads two further pairs, for Y and Z, without checking their codes, then one more pair
		// to move past the point. The new Point3D replaces the default one from the constructor.
		if (outValue.getAttribute() == 11) {
			Cad3DPoint point = new Cad3DPoint();
			point.setX(outValue.getDoubleValue());
			point.setY(reader.readNext().getDoubleValue());
			point.setZ(reader.readNext().getDoubleValue());
			outValue = reader.readNext();
			setPoint3D(point);
		}
		
        // The pair returned here has not been handled by this column; the caller should process it
        // next.
        return outValue;
	}

	/**
	 * Used as the subclass name in every attribute annotation of this class.
	 */
	private final static String DEFAULT_NAME = "";
}
