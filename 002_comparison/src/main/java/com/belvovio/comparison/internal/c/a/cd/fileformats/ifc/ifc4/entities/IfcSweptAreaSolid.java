package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.SweptAreaSolidGeometry;
import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.model.PlacementGeometry;
import com.belvovio.comparison.internal.imaging.cad.core.model.ProfileGeometry;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;

///<summary>
/// A swept area solid is a solid which is obtained by sweeping a defined area along a path.
///</summary>
///<remarks>
/// This is the base class for the definition of solids obtained by sweeping an area. The area can be a simple closed curve, usually a profile, or a profile with voids, in order to sweep also a solid with an hole.
/// The 3D placement of the base area of the sweeping solid, as well as definition of the sweeping direction is done within the IfcExtrudedAreaSolid sub- type as the extrusion direction is given by the z axis of the placement (in the sketch of the solid, it is assumed that the placement at the IfcProfileDef coincides with the placement of the sweep solid). If the solid is segmented with several transition steps along the sweep path (e.g. the sweep path contains of a definition of a composite curve), then the result of the swept solid is assumed to be obtained by sweeping the area along each curve segment, and the position of the sweep are assumed to be the same for each curve segment.;
///</remarks>
public class IfcSweptAreaSolid extends IfcSolidModel implements SweptAreaSolidGeometry {
    private IfcProfileDef sweptArea;
    private IfcAxis2Placement3D position;

    ///<summary>
    /// The curve bounded area to be swept.
    ///</summary>
    @Override
    @Order(value = 0)
    @Accessor(name = "getSweptAreaFromInterface_internalized")
    public final ProfileGeometry getSweptAreaGeometry() {
        // Returns the same object as getSweptArea, widened to ProfileGeometry for
        // SweptAreaSolidGeometry, so both accessors always agree.
        return this.getSweptArea();
    }

    ///<summary>
    /// Optional position of the area relative to the global object coordinate system.
    ///</summary>
    @Override
    @Order(value = 1)
    @Accessor(name = "getPositionFromInterface_internalized")
    public final PlacementGeometry getPositionGeometry() {
        // Same for the position; a null position stays null here, since the position is optional.
        return this.getPosition();
    }

    ///<summary>
    /// The curve bounded area to be swept.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getSweptArea")
    public final IfcProfileDef getSweptArea() {
        return sweptArea;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setSweptArea")
    public final void setSweptArea(IfcProfileDef value) {
        sweptArea = value;
    }

    ///<summary>
    /// Optional position of the area relative to the global object coordinate system.
    ///</summary>
    @Order(value = 4)
    @Property
    @Accessor(name = "getPosition")
    public final IfcAxis2Placement3D getPosition() {
        return position;
    }

    @Order(value = 5)
    @Property
    @Accessor(name = "setPosition")
    public final void setPosition(IfcAxis2Placement3D value) {
        position = value;
    }


}
