/*
 * Declares no members, so it acts as IfcPositioningElement4X3 under its own type name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcLinearPositioningElement4X3 extends IfcPositioningElement4X3 {
}
