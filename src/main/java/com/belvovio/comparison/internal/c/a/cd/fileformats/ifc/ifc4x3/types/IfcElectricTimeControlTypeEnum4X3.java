package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Defines the different variations of time control device used for the limitation of the operation of controlled
 * equipment.
 **/
public enum IfcElectricTimeControlTypeEnum4X3 {
    /**
     * The relay is a device that detects the operation of a starting unit to initiate operation of a delay timer.
     **/
    RELAY, /**
     * The timeclock is a device that contains a motor operated sequential contact arm that is driven by a synchronous
     * motor through either a constant engaged friction disk or an electrically operated clutch.
     **/
    TIMECLOCK, /**
     * A Time Delay relay is a device in which the opening or closing of contacts is initiated by an integral timing
     * relay after the device has been actuated.
     **/
    TIMEDELAY, /**
     * User defined time control.
     **/
    USERDEFINED, /**
     * Time control, which remain of unknown type (either because its value is not known or because no value has yet been
     * defined).
     **/
    NOTDEFINED
}
