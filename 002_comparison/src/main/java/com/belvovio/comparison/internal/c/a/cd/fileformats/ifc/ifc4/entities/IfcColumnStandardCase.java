/*
 * Adds nothing to IfcColumn; it only gives this subtype its own class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcColumnStandardCase extends IfcColumn
{
}
