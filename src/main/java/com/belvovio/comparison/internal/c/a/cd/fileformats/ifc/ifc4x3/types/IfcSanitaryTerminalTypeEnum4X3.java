package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSanitaryTerminalTypeEnum
 *
 * Types of sanitary terminal.
 */
public enum IfcSanitaryTerminalTypeEnum4X3 {
    /**
     * The sanitary terminal is a bath (U.S.: tub), a large open tub for holding water.
     */
    BATH,
    /**
     * The sanitary terminal is a bidet, a bathroom fixture used for washing the perineal area.
     */
    BIDET,
    /**
     * The sanitary terminal should be regarded as a water tank for purposes of flushing.
     */
    CISTERN,
    /**
     * The sanitary terminal is a device that dispenses water for drinking.
     */
    SANITARYFOUNTAIN,
    /**
     * The sanitary terminal is a bathing device that sprays water over the body.
     */
    SHOWER,
    /**
     * The sanitary terminal should be regarded as a sink, a fixture for liquid disposal or washing connected to the water
     * supply and waste water systems.
     */
    SINK,
    /**
     * The sanitary terminal is not a toilet as such, but the toilet pan above which a toilet seat sits.
     */
    TOILETPAN,
    /**
     * The sanitary terminal should be regarded as a urinal.
     */
    URINAL,
    /**
     * WASHHANDBASIN and WCSEAT carry no description, unlike the constants around them. They sit
     * after URINAL so USERDEFINED and NOTDEFINED stay last. Inserting a constant earlier shifts
     * the ordinal of every later one.
     */
    WASHHANDBASIN,
    WCSEAT,
    /**
     * User-defined description of the sanitary terminal.
     */
    USERDEFINED,
    /**
     * Description of the sanitary terminal is undefined.
     */
    NOTDEFINED,
}
