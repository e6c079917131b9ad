/*
 * Lists nine air-to-air heat recovery arrangements, then USERDEFINED and NOTDEFINED; reordering
 * the constants changes what their ordinal() calls return.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAirToAirHeatRecoveryTypeEnum4
{
    FIXEDPLATECOUNTERFLOWEXCHANGER,
    FIXEDPLATECROSSFLOWEXCHANGER,
    FIXEDPLATEPARALLELFLOWEXCHANGER,
    ROTARYWHEEL,
    RUNAROUNDCOILLOOP,
    HEATPIPE,
    TWINTOWERENTHALPYRECOVERYLOOPS,
    THERMOSIPHONSEALEDTUBEHEATEXCHANGERS,
    THERMOSIPHONCOILTYPEHEATEXCHANGERS,
    USERDEFINED,
    NOTDEFINED
}
