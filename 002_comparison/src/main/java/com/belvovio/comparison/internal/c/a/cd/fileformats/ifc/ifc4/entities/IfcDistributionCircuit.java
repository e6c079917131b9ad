/*
 * Declares no fields or methods of its own; all of its behaviour comes from IfcDistributionSystem.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcDistributionCircuit extends IfcDistributionSystem {
}
