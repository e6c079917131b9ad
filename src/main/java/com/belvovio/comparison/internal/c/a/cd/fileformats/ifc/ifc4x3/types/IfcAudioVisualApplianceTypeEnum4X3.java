/*
 * Fifteen appliance kinds, with USERDEFINED and NOTDEFINED as the last two constants. Inserting a
 * constant before them shifts their ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAudioVisualApplianceTypeEnum4X3 {

	AMPLIFIER,
	CAMERA,
	COMMUNICATIONTERMINAL,
	DISPLAY,
	MICROPHONE,
	PLAYER,
	PROJECTOR,
	RECEIVER,
	RECORDINGEQUIPMENT,
	SPEAKER,
	SWITCHER,
	TELEPHONE,
	TUNER,
	USERDEFINED,
	NOTDEFINED

}
