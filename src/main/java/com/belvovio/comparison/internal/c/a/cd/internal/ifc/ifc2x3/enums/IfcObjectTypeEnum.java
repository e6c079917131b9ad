/*
 * Seven object categories from PRODUCT to PROJECT, followed by a final NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcObjectTypeEnum {
    PRODUCT,
    PROCESS,
    CONTROL,
    RESOURCE,
    ACTOR,
    GROUP,
    PROJECT,
    NOTDEFINED,
}
