/*
 * Lists 15 appliance kinds; declaration order fixes ordinal values, so inserting a constant
 * mid-list shifts every later ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMobileTelecommunicationsApplianceTypeEnum4X3 {
    ACCESSPOINT,
    BASEBANDUNIT,
    BASETRANSCEIVERSTATION,
    E_UTRAN_NODE_B,
    GATEWAY_GPRS_SUPPORT_NODE,
    MASTERUNIT,
    MOBILESWITCHINGCENTER,
    MSCSERVER,
    PACKETCONTROLUNIT,
    REMOTERADIOUNIT,
    REMOTEUNIT,
    SERVICE_GPRS_SUPPORT_NODE,
    SUBSCRIBERSERVER,
    USERDEFINED,
    NOTDEFINED
}
