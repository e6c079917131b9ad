package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

/**
 * Realization of <b>IfcRationalBSplineSurfaceWithKnots</b> specification.
 * The rational B-Spline surface of that subtype includes the B-Spline surface, the Bezier surface
 * and the Planar surface.
 * This entity includes a definition of the control points as rational (as well as B-Splines or Bezier surfaces),
 * i.e. every control point is weighted.
 * The data structure is composed of a number of nested arrays containing elements that belong to the surface
 * data description. IfcRationalBSplineSurfaceWithKnots inherits all the data
 * description from IfcBSplineSurfaceWithKnots.
 * Every control point is weighted. The weights are aligned in a two-dimensional list having
 * an equal number of sub-lists as for the control points.
 * Every elementary weight value concerns the corresponding
 * elementary control point value and determines its influence across the surface.
 * <p>
 * NOTE One and the same surface can be represented either as an
 * IfcRationalBSplineSurfaceWithKnots, or as a tessellated form such as IfcFacetedBrep,
 * IfcFaceBasedSurfaceModel or IfcShellBasedSurfaceModel.
 * The differences are:
 * <ul>
 * <li>*IfcRationalBSplineSurfaceWithKnots* has the precise geometric definition suitable for accurate analysis 
 * tasks (like volume computation or Finite-Element Model), the precise values of surface parameters are given as knots 
 * (the surface is sliced into parts) and coefficients (weights of control points in every part);</li>
 * <li>*IfcFacetedBrep* has the distinctive logical topology (like a faceted object or a BRep object; a boundary 
 * surface with distinct connectivity of boundaries); the geometry of corners and edges are given as polygons 
 * connecting vertices without analytical definition; there is no surface subdivision into parts, the approximation 
 * level is controlled by dimensions of facets;</li>
 * <li>*IfcFaceBasedSurfaceModel* is a faster structure for display purpose, it only contains faces without edge 
 * definition (coincidence of edges is ignored); the geometry of corners and edges are given as polygons connecting 
 * vertices without analytical definition; the approximation level is controlled by dimensions of facets.</li>
 * </ul>
 * The conversion from IfcRationalBSplineSurfaceWithKnots to the others is done by tessellation
 * and is exact; the converse is approximate.
 */
public class IfcRationalBSplineSurfaceWithKnots extends IfcBSplineSurfaceWithKnots {
    /**
     * Shaped like the control point lattice, with one sub-list per row of control points and one
     * weight per point. For example, a 3 by 4 lattice needs 3 sub-lists of 4 weights each. This
     * class does not check that shape against the inherited control points.
     */
    private IfcCollection2D<IfcReal> weightsData;

    /**
     * The IfcWeightData describes a list of values containing the weight values for each  given control point in the control points lattice. These values are to be used to weight the influence of each control point on the results of the B-Spline mapping functions.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ElementType(type = IfcReal.class)
    @ExposedName(name = "getWeightsData")
    public final IfcCollection2D<IfcReal> getWeightsData() {
        // Returns the same collection object that was set, or null, so edits through it change
        // this entity's weights.
        return weightsData;
    }

    /**
     * The IfcWeightData describes a list of values containing the weight values for each  given control point in the control points lattice. These values are to be used to weight the influence of each control point on the results of the B-Spline mapping functions.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ElementType(type = IfcReal.class)
    @ExposedName(name = "setWeightsData")
    public final void setWeightsData(IfcCollection2D<IfcReal> value) {
        // Stores the reference as given and copies nothing. Later changes to the caller's
        // collection are visible here, and null is accepted.
        weightsData = value;
    }
}
