package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * An IfcColumnStandardCase is a column that consists only of standard cases, i.e.
 * of straight extrusions with a fixed profile, where the profile definition does not change along the extrusions.
 */
public class IfcColumnStandardCase4 extends IfcColumn4 {
}
