package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.CurveGeometry;
import com.belvovio.comparison.internal.imaging.cad.core.model.SweptDiskSolidGeometry;
import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcParameterValue;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

///<summary>
/// Solid with circular or annular cross section and rounded ends obtained by sweeping a circle with constant radius along a directrix curve.
///</summary>
///<remarks>
/// The sweep is parallel transport of the circle along the directrix curve.
///</remarks>
public class IfcSweptDiskSolid extends IfcSolidModel implements SweptDiskSolidGeometry {
    /**
     * Radius and inner radius are positive length measures; the setters do not check that the
     * inner radius is below the outer one.
     */
    private IfcCurve directrix;
    private IfcPositiveLengthMeasure radius;
    private IfcPositiveLengthMeasure innerRadius;
    /**
     * A null start or end parameter means the sweep uses the start or end derived from the
     * directrix curve itself.
     */
    private IfcParameterValue startParam;
    private IfcParameterValue endParam;

    ///<summary>
    /// Directrix curve along which the disk is swept. This curve shall be positioned in 3D space and may be non-planar.
    ///</summary>
    @Override
    @Order(value = 0)
    @Accessor(name = "getDirectrixFromInterface_internalized")
    public final CurveGeometry getDirectrixGeometry() {
        // Returns the same curve as getDirectrix, widened to CurveGeometry for the geometry
        // interface.
        return this.getDirectrix();
    }

    ///<summary>
    /// Radius of the circular cross section.
    ///</summary>
    @Override
    @Order(value = 1)
    @Accessor(name = "getRadiusFromInterface_internalized")
    public final double getRadiusValue() {
        // Unwraps the measure twice to reach the raw double. Unlike the inner radius there is no
        // null fallback, so a radius must be set before this is called.
        return this.getRadius().getValue().getValue();
    }

    ///<summary>
    /// Radius of the inner circular cross section, or 0.0 when no inner radius is given.
    ///</summary>
    @Override
    @Order(value = 2)
    @Accessor(name = "getInnerRadiusFromInterface_internalized")
    public final double getInnerRadiusValue() {
        // A missing inner radius maps to 0.0, meaning a solid disk. For example, radius 50 with
        // inner radius 40 gives a tube wall 10 thick, while no inner radius gives the full radius
        // of 50.
        return this.getInnerRadius() == null ? 0.0 : this.getInnerRadius().getValue().getValue();
    }

    ///<summary>
    /// Directrix curve along which the disk is swept. This curve shall be positioned in 3D space and may be non-planar.
    ///</summary>
    @Order(value = 4)
    @Property
    @Accessor(name = "getDirectrix")
    public final IfcCurve getDirectrix() {
        return directrix;
    }

    @Order(value = 5)
    @Property
    @Accessor(name = "setDirectrix")
    public final void setDirectrix(IfcCurve value) {
        directrix = value;
    }

    ///<summary>
    /// Radius of the circular cross section.
    ///</summary>
    @Order(value = 6)
    @Property
    @Accessor(name = "getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return radius;
    }

    @Order(value = 7)
    @Property
    @Accessor(name = "setRadius")
    public final void setRadius(IfcPositiveLengthMeasure value) {
        radius = value;
    }

    ///<summary>
    /// Radius of the inner circular cross section. If the inner radius is given: 1. The swept solid becomes a tube section. 2. The inner radius must be less than the radius of the circle.
    ///</summary>
    @Order(value = 8)
    @Property
    @Accessor(name = "getInnerRadius")
    public final IfcPositiveLengthMeasure getInnerRadius() {
        return innerRadius;
    }

    @Order(value = 9)
    @Property
    @Accessor(name = "setInnerRadius")
    public final void setInnerRadius(IfcPositiveLengthMeasure value) {
        innerRadius = value;
    }

    ///<summary>
    /// Definition of the curvilinear coordinate of the directrix curve at which the swept solid shall start. If not defined, the start parameter is set to the start parameter derived from the basis curve.
    ///</summary>
    @Order(value = 10)
    @Property
    @Accessor(name = "getStartParam")
    public final IfcParameterValue getStartParam() {
        return startParam;
    }

    @Order(value = 11)
    @Property
    @Accessor(name = "setStartParam")
    public final void setStartParam(IfcParameterValue value) {
        startParam = value;
    }

    ///<summary>
    /// Definition of the curvilinear coordinate of the directrix curve at which the swept solid shall finish. If not defined, the end parameter is set to the end parameter derived from the basis curve.
    ///</summary>
    @Order(value = 12)
    @Property
    @Accessor(name = "getEndParam")
    public final IfcParameterValue getEndParam() {
        return endParam;
    }

    @Order(value = 13)
    @Property
    @Accessor(name = "setEndParam")
    public final void setEndParam(IfcParameterValue value) {
        endParam = value;
    }


}
