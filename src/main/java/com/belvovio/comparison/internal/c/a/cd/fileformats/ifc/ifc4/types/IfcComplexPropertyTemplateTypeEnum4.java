/*
 * Only two constants, P_COMPLEX and Q_COMPLEX; unlike its siblings it has neither USERDEFINED nor
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcComplexPropertyTemplateTypeEnum4
{
	P_COMPLEX,
	Q_COMPLEX
}
