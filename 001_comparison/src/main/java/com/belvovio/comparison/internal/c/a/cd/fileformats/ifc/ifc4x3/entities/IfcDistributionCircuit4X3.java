/*
 * Adds no members; all state and behaviour come from the distribution system superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcDistributionCircuit4X3 extends IfcDistributionSystem4X3 {
}
