/*
 * Translates a StepItemType constant into the uppercase entity keyword used in STEP (ISO 10303-21)
 * exchange files, such as ADVANCED_FACE or CARTESIAN_POINT. The single static method is one switch
 * in which each listed case returns its literal directly, so there is no fall-through and no
 * shared state. Any constant without a case reaches the default branch and raises
 * UnexpectedItemException, so a StepItemType constant needs its own case here before it can be
 * named.
 */
package com.belvovio.comparison.internal.geometry.stepnames;

import com.belvovio.comparison.internal.engine.modules.cad.core.exceptions.UnexpectedItemException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;

/**
 * Provides step names for internal types.
 */
public final class StepItemNames
{
    /**
     * Gets a step name for particular item.
     * @param itemType Step type of item.
     * @return Step name for specified internal item type.
     */
    public static String toStepName(StepItemType itemType)
    {
        // A null itemType makes this switch throw NullPointerException before any case is tested,
        // so callers must pass a non-null value; the default branch only covers non-null constants
        // that have no case below.
        switch (itemType)
        {
            case ProductDefinitionFormation:
                return "PRODUCT_DEFINITION_FORMATION";
            case ProductDefinition:
                return "PRODUCT_DEFINITION";
            case ShapeRepresentationRelationship:
                return "SHAPE_REPRESENTATION_RELATIONSHIP";
            case AdavncedBrepShapeRepresentation:
                return "ADVANCED_BREP_SHAPE_REPRESENTATION";
            case ManifoldSolidBrep:
                return "MANIFOLD_SOLID_BREP";
            // CLOSED_SHELL and OPEN_SHELL are separate keywords, so the two shell kinds keep
            // distinct names in the output.
            case ClosedShell:
                return "CLOSED_SHELL";
            case OpenShell:
                return "OPEN_SHELL";
            case ShapeDefinitionRepresentation:
                return "SHAPE_DEFINITION_REPRESENTATION";
            case ProductDefinitionShape:
                return "PRODUCT_DEFINITION_SHAPE";
            case ShapeRepresentation:
                return "SHAPE_REPRESENTATION";
            case GeometricallyBoundedWireframeShapeRepresentation:
                return "GEOMETRICALLY_BOUNDED_WIREFRAME_SHAPE_REPRESENTATION";
            case TessellatedShapeRepresentation:
                return "TESSELLATED_SHAPE_REPRESENTATION";
            // The COMPLEX_ variants have keywords of their own rather than sharing the plain
            // triangulated names.
            case TriangulatedSurfaceSet:
                return "TRIANGULATED_SURFACE_SET";
            case ComplexTriangulatedSurfaceSet:
                return "COMPLEX_TRIANGULATED_SURFACE_SET";
            case GeometricCurveSet:
                return "GEOMETRIC_CURVE_SET";
            case PolyLoop:
                return "POLY_LOOP";
            case Product:
                return "PRODUCT";
            case Representation:
                return "REPRESENTATION";
            case ValueRepresentationItem:
                return "VALUE_REPRESENTATION_ITEM";
            case SphericalSurface:
                return "SPHERICAL_SURFACE";
            case BoundedSurface:
                return "BOUNDED_SURFACE";
            case ConicalSurface:
                return "CONICAL_SURFACE";
            // The keywords are not a mechanical conversion of the constant names: BSplineSurface
            // becomes B_SPLINE_SURFACE, with an underscore after the B, whereas a plain camel-case
            // split would give BSPLINE_SURFACE.
            case BSplineSurface:
                return "B_SPLINE_SURFACE";
            case ToroidalSurface:
                return "TOROIDAL_SURFACE";
            case AdvancedFace:
                return "ADVANCED_FACE";
            // AxisPlacement2D maps to AXIS2_PLACEMENT_2D, which carries a 2 after AXIS that the
            // constant name lacks; the same holds for AxisPlacement3D below.
            case AxisPlacement2D:
                return "AXIS2_PLACEMENT_2D";
            case AxisPlacement3D:
                return "AXIS2_PLACEMENT_3D";
            case BSplineCurveWithKnots:
                return "B_SPLINE_CURVE_WITH_KNOTS";
            case BSplineSurfaceWithKnots:
                return "B_SPLINE_SURFACE_WITH_KNOTS";
            case RationalBSplineSurface:
                return "RATIONAL_B_SPLINE_SURFACE";
            case CartesianPoint:
                return "CARTESIAN_POINT";
            case Circle:
                return "CIRCLE";
            case CoordinatesList:
                return "COORDINATES_LIST";
            case CylindricalSurface:
                return "CYLINDRICAL_SURFACE";
            case SurfaceOfLinearExtrusion:
                return "SURFACE_OF_LINEAR_EXTRUSION";
            case Direction:
                return "DIRECTION";
            case EdgeCurve:
                return "EDGE_CURVE";
            case EdgeLoop:
                return "EDGE_LOOP";
            case Ellipse:
                return "ELLIPSE";
            case FaceBound:
                return "FACE_BOUND";
            case FaceOuterBound:
                return "FACE_OUTER_BOUND";
            case FaceSurface:
                return "FACE_SURFACE";
            case FacetedBrep:
                return "FACETED_BREP";
            case FacetedBrepShapeRepresentation:
                return "FACETED_BREP_SHAPE_REPRESENTATION";
            case ManifoldSurfaceShapeRepresentation:
                return "MANIFOLD_SURFACE_SHAPE_REPRESENTATION";
            case ShellBasedSurfaceModel:
                return "SHELL_BASED_SURFACE_MODEL";
            case Line:
                return "LINE";
            case OrientedEdge:
                return "ORIENTED_EDGE";
            case Plane:
                return "PLANE";
            case Vector:
                return "VECTOR";
            case VertexPoint:
                return "VERTEX_POINT";
            case VertexLoop:
                return "VERTEX_LOOP";
            case TrimmedCurve:
                return "TRIMMED_CURVE";
            case SurfaceCurve:
                return "SURFACE_CURVE";
            // PCurve yields PCURVE with no underscore, unlike the B_SPLINE keywords above, so each
            // string must be checked against the STEP entity name rather than derived by a rule.
            case PCurve:
                return "PCURVE";
            case DefinitionalRepresentation:
                return "DEFINITIONAL_REPRESENTATION";
            case StyledItem:
                return "STYLED_ITEM";
            case PresentationStyleAssignment:
                return "PRESENTATION_STYLE_ASSIGNMENT";
            case SurfaceStyleUsage:
                return "SURFACE_STYLE_USAGE";
            case SurfaceSideStyle:
                return "SURFACE_SIDE_STYLE";
            case SurfaceStyleFillArea:
                return "SURFACE_STYLE_FILL_AREA";
            case FillAreaStyle:
                return "FILL_AREA_STYLE";
            case FillAreaStyleColour:
                return "FILL_AREA_STYLE_COLOUR";
            // STEP spells these entities with the British COLOUR, matching the constant names
            // FillAreaStyleColour and ColourRGB.
            case ColourRGB:
                return "COLOUR_RGB";
            case DraughtingPreDefinedColour:
                return "DRAUGHTING_PRE_DEFINED_COLOUR";
            case DraughtingPreDefinedCurveFont:
                return "DRAUGHTING_PRE_DEFINED_CURVE_FONT";
            case RepresentationRelationship:
                return "REPRESENTATION_RELATIONSHIP";
            case RepresentationRelationshipWithTransformation:
                return "REPRESENTATION_RELATIONSHIP_WITH_TRANSFORMATION";
            case ItemDefinedTransformation:
                return "ITEM_DEFINED_TRANSFORMATION";
            case CompositeCurve:
                return "COMPOSITE_CURVE";
            case CompositeCurveSegment:
                return "COMPOSITE_CURVE_SEGMENT";
            case CurveStyle:
                return "CURVE_STYLE";
            case TriangulatedFace:
                return "TRIANGULATED_FACE";
            case ComplexTriangulatedFace:
                return "COMPLEX_TRIANGULATED_FACE";
            case TessellatedShell:
                return "TESSELLATED_SHELL";
            // Reached for any non-null StepItemType constant not listed above; the caller then
            // gets an exception instead of a null or empty name.
            default:
                // The message is the fixed prefix joined with itemType.toString(), so for a
                // constant whose toString is Foo the text reads "Unexpected item type Foo".
                throw new UnexpectedItemException(StringUtils.concat(new String[]{"Unexpected item type ", itemType.toString()}));
        }
    }
}
