/*
 * Four interceptor kinds followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcInterceptorTypeEnum4 { 
    CYCLONIC, 
    GREASE, 
    OIL, 
    PETROL, 
    USERDEFINED, 
    NOTDEFINED}
