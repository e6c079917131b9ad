/*
 * Lists unitary control element kinds: ten named ones in alphabetical order, then USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcUnitaryControlElementTypeEnum4X3{
ALARMPANEL,
BASESTATIONCONTROLLER,
COMBINED,
CONTROLPANEL,
GASDETECTIONPANEL,
HUMIDISTAT,
INDICATORPANEL,
MIMICPANEL,
THERMOSTAT,
WEATHERSTATION,
USERDEFINED,
NOTDEFINED
}
