/*
 * Thirteen field-less constants: eleven damper kinds in alphabetical order, then USERDEFINED and
 * NOTDEFINED; inserting a kind mid-list shifts later ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcDamperTypeEnum4
{
	BACKDRAFTDAMPER,
	BALANCINGDAMPER,
	BLASTDAMPER,
	CONTROLDAMPER,
	FIREDAMPER,
	FIRESMOKEDAMPER,
	FUMEHOODEXHAUST,
	GRAVITYDAMPER,
	GRAVITYRELIEFDAMPER,
	RELIEFDAMPER,
	SMOKEDAMPER,
	USERDEFINED,
	NOTDEFINED
}
