/*
 * Three assembly places. valueOf matches names case-sensitively and throws on unknown text.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAssemblyPlaceEnum4X3 {

	FACTORY,
	SITE,
	NOTDEFINED

}
