/*
 * A feature element addition subtype that adds no attributes or behaviour of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

public class IfcProjectionElement2X3 extends IfcFeatureElementAddition2X3 {}
