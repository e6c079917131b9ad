package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural member is the simplest categorization of a structural item that can be considered from the viewpoint of analysis, and is used as a basis for the elemental analysis models. In general each member may be reduced to a set of elements, the view of analysis being that a structure comprises members that have nodal points joined by finite elements, and a set of boundary conditions expressing the connection between members. For example, a beam passing over three columns would have a support point at each column, and the beam could be reduced into elements between bearings as the basis for finite element analysis or into any level of sub-elements if more discrete results are desired. For further discussions see IfcRelConnectsStructuralMember entity.
 */
public abstract class IfcStructuralMember extends IfcStructuralItem
    implements IfcEntity
{
}
