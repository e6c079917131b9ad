package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcHatchLineDistanceSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;

/// <summary>
/// A fill area style hatching defines the hatching used as part of a fill area style.
/// </summary>
public class IfcFillAreaStyleHatching extends IfcGeometricRepresentationItem {
    /**
     * Every attribute field starts null and stays null until its setter runs. Nothing here fills
     * in defaults, so each getter can return null.
     */
    private IfcCurveStyle hatchLineAppearance;
    /**
     * Holds whatever select value the setter receives. No null or range check happens in this
     * class.
     */
    private IfcHatchLineDistanceSelect startOfNextHatchLine;
    private IfcCartesianPoint pointOfReferenceHatchLine;
    private IfcCartesianPoint patternStart;
    private IfcPlaneAngleMeasure hatchLineAngle;

    /// <summary>
    /// Defines the appearance (curve font, color, etc.) for the rendition of the hatch line.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getHatchLineAppearance")
    public final IfcCurveStyle getHatchLineAppearance() {
        // Returns the stored reference itself. Annotation indices run in pairs in field order: the
        // getter takes an even number and the setter the next odd one. Keep that pattern when
        // adding an attribute.
        return this.hatchLineAppearance;
    }

    /// <summary>
    /// Defines the appearance (curve font, color, etc.) for the rendition of the hatch line.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setHatchLineAppearance")
    public final void setHatchLineAppearance(IfcCurveStyle value) {
        this.hatchLineAppearance = value;
    }

    /// <summary>
    /// Defines the distance to the start position of the next (parallel) hatch line.
    /// </summary>
    @AttributeOrder(index = 2)
    @Attribute
    @ExposedName(name = "getStartOfNextHatchLine")
    public final IfcHatchLineDistanceSelect getStartOfNextHatchLine() {
        return this.startOfNextHatchLine;
    }

    /// <summary>
    /// Defines the distance to the start position of the next (parallel) hatch line.
    /// </summary>
    @AttributeOrder(index = 3)
    @Attribute
    @ExposedName(name = "setStartOfNextHatchLine")
    public final void setStartOfNextHatchLine(IfcHatchLineDistanceSelect value) {
        this.startOfNextHatchLine = value;
    }

    /// <summary>
    /// Reference point of the hatch lines.
    /// </summary>
    @AttributeOrder(index = 4)
    @Attribute
    @ExposedName(name = "getPointOfReferenceHatchLine")
    public final IfcCartesianPoint getPointOfReferenceHatchLine() {
        return this.pointOfReferenceHatchLine;
    }

    /// <summary>
    /// Reference point of the hatch lines.
    /// </summary>
    @AttributeOrder(index = 5)
    @Attribute
    @ExposedName(name = "setPointOfReferenceHatchLine")
    public final void setPointOfReferenceHatchLine(IfcCartesianPoint value) {
        // Both point setters store the given object by reference. If one instance is passed to
        // both, later changes to it are visible through either getter.
        this.pointOfReferenceHatchLine = value;
    }

    /// <summary>
    /// Start point of the hatch pattern.
    /// </summary>
    @AttributeOrder(index = 6)
    @Attribute
    @ExposedName(name = "getPatternStart")
    public final IfcCartesianPoint getPatternStart() {
        return this.patternStart;
    }

    /// <summary>
    /// Start point of the hatch pattern.
    /// </summary>
    @AttributeOrder(index = 7)
    @Attribute
    @ExposedName(name = "setPatternStart")
    public final void setPatternStart(IfcCartesianPoint value) {
        this.patternStart = value;
    }

    /// <summary>
    /// Defines the angle of the hatch relative to the coordinate system in which it is defined.
    /// </summary>
    @AttributeOrder(index = 8)
    @Attribute
    @ExposedName(name = "getHatchLineAngle")
    public final IfcPlaneAngleMeasure getHatchLineAngle() {
        return this.hatchLineAngle;
    }

    /// <summary>
    /// Defines the angle of the hatch relative to the coordinate system in which it is defined.
    /// </summary>
    @AttributeOrder(index = 9)
    @Attribute
    @ExposedName(name = "setHatchLineAngle")
    public final void setHatchLineAngle(IfcPlaneAngleMeasure value) {
        // The angle is stored as given; it is not normalized to any range here.
        this.hatchLineAngle = value;
    }
}
