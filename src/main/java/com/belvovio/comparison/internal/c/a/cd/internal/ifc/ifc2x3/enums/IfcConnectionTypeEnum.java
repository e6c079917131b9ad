package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * Identifies the available locations on a duct segment or a duct fitting where a connection to an adjacent element may occur. This is being used to identify the location and type of aggregated duct fitting elements along the shape aspect of a duct segment.
 * ATPATH - for station values (Start < ratio < End)
 * ATSTART (ratio = 0.)
 * ATEND (ratio = 1.)
 * NOTDEFINED – This value indicates that the type of a connection is not know or is not applicable. This applies to those leakage duct fittings which are employed anywhere between the start and end of the host duct element
 */
public enum IfcConnectionTypeEnum
{
    /**
     * Ratios run from 0 at the start to 1 at the end. ATPATH covers values strictly between the
     * two, such as 0.5. There is no USERDEFINED.
     */
    ATPATH,
    ATSTART,
    ATEND,
    NOTDEFINED
}
