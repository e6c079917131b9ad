package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.shaded.lib.cad.core.aliases.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.exceptions.ArgumentNullException;

/**
 * Represents a "AcDbXline".
 */
public class CadXLine extends CadBaseInfinityEntity  {
	private static final String objectTypeName = "AcDbXline";

	/**
	 * Initializes a new instance of the CadXLine class
	 */
	CadXLine() {
	}

	/**
	 * Creates an empty instance.
	 */
	public static CadXLine create() {
		return new CadXLine();
	}

	/**
	 * Initializes a new instance of the CadXLine class
	 *
	 * @param firstPoint
	 *            The first point.
	 * @param unitDirectionVector
	 *            Unit direction vector
	 */
	public CadXLine(Cad3DPoint firstPoint, Cad3DPoint unitDirectionVector) {
		// The null checks run before any coordinate is written, and each exception names the
		// offending parameter.
		if (firstPoint == null) {
			throw new ArgumentNullException("firstPoint");
		}

		if (unitDirectionVector == null) {
			throw new ArgumentNullException("unitDirectionVector");
		}

		// Coordinates are copied into the points the getters return, so the caller's objects are
		// not shared. Those points must already exist when this body runs, or the getter returns
		// null and this line throws NullPointerException.
		getFirstPoint().setX(firstPoint.getX());
		getFirstPoint().setY(firstPoint.getY());
		getFirstPoint().setZ(firstPoint.getZ());

		// The vector is copied as given, and nothing here scales it to unit length.
		getUnitDirectionVector().setX(unitDirectionVector.getX());
		getUnitDirectionVector().setY(unitDirectionVector.getY());
		getUnitDirectionVector().setZ(unitDirectionVector.getZ());
	}

	@Override
	public int getTypeName() {
		return 50;
	}

	/**
	 * Uses codes 10/20/30 for X/Y/Z. The field has no initializer. An initializer would run after
	 * the superclass constructor and overwrite any point assigned while it ran.
	 */
	private Cad3DPoint firstPoint;

	/**
	 * Gets the first point.
	 */
	@Override
	@MemberAlias(name = "getFirstPoint")
	@CadPoint3DAttribute(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = "AcDbXline")
	public Cad3DPoint getFirstPoint() {
		return firstPoint;
	}

	/**
	 * Sets the first point.
	 */
	@Override
	@MemberAlias(name = "setFirstPoint")
	@CadPoint3DAttribute(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = "AcDbXline")
	public void setFirstPoint(Cad3DPoint value) {
		// Stores the given object itself, unlike the two-argument constructor, which copies
		// coordinates.
		firstPoint = value;
	}

	/**
	 * Uses codes 11/21/31, the next code in each X/Y/Z series after the first point's 10/20/30.
	 */
	private Cad3DPoint unitDirectionVector;

	/**
	 * Gets the unit direction vector.
	 */
	@Override
	@MemberAlias(name = "getUnitDirectionVector")
	@CadPoint3DAttribute(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = "AcDbXline")
	public Cad3DPoint getUnitDirectionVector() {
		return unitDirectionVector;
	}

	/**
	 * Sets the unit direction vector.
	 */
	@Override
	@MemberAlias(name = "setUnitDirectionVector")
	@CadPoint3DAttribute(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = "AcDbXline")
	public void setUnitDirectionVector(Cad3DPoint value) {
		unitDirectionVector = value;
	}

	@Override
	public int getObjectCode() {
		return 41;
	}
}
