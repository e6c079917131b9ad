package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * An electric motor is an electrical machine that converts electrical energy into mechanical energy usually by the
 * interaction of magnetic fields.
 **/
public enum IfcElectricMotorTypeEnum4X3 {
    /**
     * A DC motor is an electrical machine that converts direct current electrical energy into mechanical energy. The most
     * common types rely on the forces produced by magnetic fields.
     **/
    DC, /**
     * An induction motor is an asynchronous AC motor where power is supplied to the rotor by means of electromagnetic
     * induction. An induction motor's rotor can be either wound type or squirrel-cage type.
     **/
    INDUCTION, /**
     * An AC electric motor in which the current in the rotor needed to produce torque is obtained by electromagnetic
     * induction from the magnetic field of the stator winding.
     **/
    POLYPHASE, /**
     * A reluctance synchronous machine is an alternating current (electric) motor in which the saliency of the rotor
     * results in non-uniform electrical impedance, causing reluctance torque to be generated.
     **/
    RELUCTANCESYNCHRONOUS, /**
     * A synchronous electric motor is an AC motor where the steady speed of rotation is synchronised with the frequency
     * of the supply current; the rotation period is exactly equal to an integer number of AC cycles.
     **/
    SYNCHRONOUS, /**
     * User defined motor.
     **/
    USERDEFINED, /**
     * Motor for which the actual technology is not known.
     **/
    NOTDEFINED
}
