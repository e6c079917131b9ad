/*
 * Enumerates nine heat recovery device kinds in alphabetical order, then USERDEFINED and
 * NOTDEFINED; since ordinal() follows declaration order, reordering changes every later ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAirToAirHeatRecoveryTypeEnum4X3 {
    FIXEDPLATECOUNTERFLOWEXCHANGER,
    FIXEDPLATECROSSFLOWEXCHANGER,
    FIXEDPLATEPARALLELFLOWEXCHANGER,
    HEATPIPE,
    ROTARYWHEEL,
    RUNAROUNDCOILLOOP,
    THERMOSIPHONCOILTYPEHEATEXCHANGERS,
    THERMOSIPHONSEALEDTUBEHEATEXCHANGERS,
    TWINTOWERENTHALPYRECOVERYLOOPS,
    USERDEFINED,
    NOTDEFINED;
}
