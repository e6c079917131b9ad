/*
 * Lists eleven audio-visual appliance kinds, then USERDEFINED and NOTDEFINED as the final two
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAudioVisualApplianceTypeEnum4
{
    AMPLIFIER,
    CAMERA,
    DISPLAY,
    MICROPHONE,
    PLAYER,
    PROJECTOR,
    RECEIVER,
    SPEAKER,
    SWITCHER,
    TELEPHONE,
    TUNER,
    USERDEFINED,
    NOTDEFINED
}
