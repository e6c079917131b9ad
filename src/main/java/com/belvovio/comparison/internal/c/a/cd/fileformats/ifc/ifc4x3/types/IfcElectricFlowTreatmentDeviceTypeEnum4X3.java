package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Flow Treatment Device is a device which filters/conditions the power flow and equipment downstream from fluctuations in
 * supply.
 **/
public enum IfcElectricFlowTreatmentDeviceTypeEnum4X3 {
    /**
     * An electronic filter conditions the power flow for other equipment type downstream. Filters are used to compensate
     * the supply such as e.g. harmonic or asymmetrical currents.
     **/
    ELECTRONICFILTER, /**
     * User defined device.
     **/
    USERDEFINED, /**
     * Flow Treatment Device for which the flow type is not known.
     **/
    NOTDEFINED
}
