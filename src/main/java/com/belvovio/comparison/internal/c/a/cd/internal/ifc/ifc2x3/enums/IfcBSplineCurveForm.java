package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * This enumeration defines the available forms of B-spline curves.
 * • POLYLINE_FORM - A finite sequence of poly line segments.
 * • CIRCULAR_ARC - A segment of a circle.
 * • ELLIPTIC_ARC - A segment of an ellipse.
 * • PARABOLIC_ARC - A segment of a parabola.
 * • HYPERBOLIC_ARC - A segment of a hyperbola.
 * • UNSPECIFIED – This value is used if the specific form of the curve is not specified.
 */
public enum IfcBSplineCurveForm
{
    /**
     * The fallback is named UNSPECIFIED, not NOTDEFINED, and there is no USERDEFINED.
     */
    POLYLINE_FORM,
    CIRCULAR_ARC,
    ELLIPTIC_ARC,
    PARABOLIC_ARC,
    HYPERBOLIC_ARC,
    UNSPECIFIED
}
