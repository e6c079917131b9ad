/*
 * Declares a subtype of IfcDoor that adds no fields, accessors or behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcDoorStandardCase extends IfcDoor {
}
