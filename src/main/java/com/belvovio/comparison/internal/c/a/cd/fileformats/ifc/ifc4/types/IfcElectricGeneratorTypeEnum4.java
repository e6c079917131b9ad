/*
 * Enumerates three generator kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcElectricGeneratorTypeEnum4
{
    CHP,
    ENGINEGENERATOR,
    STANDALONE,
    USERDEFINED,
    NOTDEFINED;
}
