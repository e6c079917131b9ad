/*
 * Models a point entity: a location, an optional start angle and an extrusion direction inherited
 * from CadCircle, each exposed through getter and setter pairs that carry the same attribute
 * annotations under this class's subclass marker. The start angle is held as NaN until set and is
 * read back as 0 in that state. The location is created empty in the constructor, so its getter
 * returns an object from the start.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.common.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadPointAttribute;
import com.belvovio.comparison.internal.cadcore.common.utils.LocalizedFormat;
import com.belvovio.comparison.internal.cadcore.common.utils.MemberAlias;

public class CadPoint extends CadCircle {
    private static final String subclassName = "AcDbPoint";
    public double startAngle;
    private Cad3DPoint pointLocation;

    public CadPoint() {
        // NaN marks the angle as never set, and getStartAngle turns that into 0, so reading the
        // public field directly can give a different value than the getter.
        startAngle = Double.NaN;

        setPointLocation(new Cad3DPoint());
    }

    @Override
    public int getTypeName() {
        return 29;
    }

    /**
     * Overridden only to attach codes 210, 220 and 230 and this class's subclass marker to the
     * inherited property; the value itself is kept by the superclass.
     */
    @Override
    @MemberAlias(name = "getExtrusionDirection")
    @CadPointAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassName)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }

    @Override
    @MemberAlias(name = "setExtrusionDirection")
    @CadPointAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassName)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    /**
     * Gets the 3d point location of current CadPoint object
     */
    @MemberAlias(name = "getPointLocation")
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 1, subclass = subclassName)
    public final Cad3DPoint getPointLocation() {
        return pointLocation;
    }

    /**
     * Sets the 3d point location of current CadPoint object
     */
    @MemberAlias(name = "setPointLocation")
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 1, subclass = subclassName)
    public final void setPointLocation(Cad3DPoint value) {
        pointLocation = value;
    }

    /**
     * Gets the start angle, or 0 when it is not set
     */
    @MemberAlias(name = "getStartAngle")
    @CadDoubleAttribute(code = 50, optional = 1, subclass = subclassName, hasDefault = true)
    public final double getStartAngle() {
        if (LocalizedFormat.isNaN(startAngle)) {
            return 0;
        }

        return startAngle;
    }

    /**
     * Sets the start angle
     */
    @MemberAlias(name = "setStartAngle")
    @CadDoubleAttribute(code = 50, optional = 1, subclass = subclassName, hasDefault = true)
    public final void setStartAngle(double value) {
        startAngle = value;
    }

    @Override
    public int getSubclassId() {
        return 27;
    }
}
