package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Enum IfcTendonTypeEnum
 *           
 * IfcTendonTypeEnum is an enumeration defining the various types in which tendons might be constructed. The enumeration items:
 * 
 *   Bar, Coated, 
 *   Strand, Wire, 
 *   UserDefined, NotDefined
 * 
 * (1) COATED Steel tendon with coating and a single or grouped strands, common additional types are Wire and Strand.
 * (2) STRAND Steel tendon consisting of several thin steel wires wrapped around each other.
 * (3) WIRE Steel wire, able to be used as tendon, especially for monostrands, and common additional forms of Coated (with plastic coating) and Strand.
 * (4) USERDEFINED option for a user defined type.  
 * (5) NOTDEFINED option when no type is defined.
 *           
 */
public enum IfcTendonTypeEnum4
{
    /**
     * BAR is ordinal 0, so the javadoc's (1) to (5) numbering, which starts at COATED, is not
     * ordinal(): COATED is 1.
     */
    BAR,
    COATED,
    STRAND,
    WIRE,
    USERDEFINED,
    NOTDEFINED;
}
