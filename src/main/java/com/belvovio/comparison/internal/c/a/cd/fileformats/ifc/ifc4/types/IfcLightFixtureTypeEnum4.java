/*
 * Three fixture kinds followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLightFixtureTypeEnum4 { 
    POINTSOURCE, 
    DIRECTIONSOURCE, 
    SECURITYLIGHTING, 
    USERDEFINED, 
    NOTDEFINED}
