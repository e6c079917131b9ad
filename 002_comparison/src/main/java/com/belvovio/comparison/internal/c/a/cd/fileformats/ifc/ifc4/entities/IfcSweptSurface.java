package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;

///<summary>
/// 3 dimensional surface that results from sweeping a one or two dimensional curve.
///</summary>
///<remarks>
/// It is a surface with a parametric representation. The swept curve may be either an IfcProfileDef, or an 2D IfcCurve. The position of the swept surface is defined by a three dimensional Axis2placement.
///A swept surface is a cylindrical like surface without caps. The shape of the cross section along which the surface is swept is defined by the swept curve. It may be any curve or bounded curve that is allowed in the usage of IfcCurve (e.g. a Line, Circle, trimmed Hyperbola, etc.). In case of the usage of an IfcProfileDef can the profile definition be parameterized (e.g. rectangle), composed (e.g. a composite curve with arbitrary composition of different curves) or arbitrarily curved (polygonal, or free form). Arbitrary curved profiles can also be used for open profiles without a standard parameterized profile description (e.g. L-profile, Z-profile, etc.).
///</remarks>
public abstract class IfcSweptSurface extends IfcSurface {
    /**
     * Abstract, so only subclasses are created. Any IfcProfileDef is accepted, open or closed;
     * nothing here checks that the curve does not self-intersect.
     */
    private IfcProfileDef sweptCurve;
    /**
     * The z axis of this placement is the sweep direction and the profile lies in its x-y plane,
     * so rotating the placement changes the direction of the sweep.
     */
    private IfcAxis2Placement3D position;

    ///<summary>
    /// The curve to be swept. It may be either an open or closed profile or a two dimensional curve (e.g. line, circle or spiral). If the profile definition is used, the boundary of the created swept surface shall be calculated from the boundary curve(s) of the profile, as given by the attribute CurveOnRelatedElement within the profile definition. The curve should not be self-intersecting.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getSweptCurve")
    public final IfcProfileDef getSweptCurve() {
        return sweptCurve;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setSweptCurve")
    public final void setSweptCurve(IfcProfileDef value) {
        sweptCurve = value;
    }

    ///<summary>
    /// Definition of the position of the swept surface. The sweep shall always be constructed in the way that the axis direction into which its curve is swept (e.g. as when a profile is used for an IfcExtrudedAreaSolid, this is the Z direction)  shall always coincide with the z axis (axis3) of the IfcAxis2Placement3D. The profile curve may be swept in any direction parallel to the x-y plane, thus allowing for the creation of solids swept elliptically and being bounded by planes in any direction.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getPosition")
    public final IfcAxis2Placement3D getPosition() {
        return position;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setPosition")
    public final void setPosition(IfcAxis2Placement3D value) {
        position = value;
    }


}
