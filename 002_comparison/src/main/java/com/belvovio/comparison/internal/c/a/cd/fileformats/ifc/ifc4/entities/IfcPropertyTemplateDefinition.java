package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * This entity defines property templates, and its inheriting entities define re-useable property definitions.
 *
 */
public abstract class IfcPropertyTemplateDefinition extends IfcPropertyDefinition {
}
