/*
 * Distribution system subtype adding no members; inherits long name and predefined type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcDistributionCircuit4 extends IfcDistributionSystem4 {
}
