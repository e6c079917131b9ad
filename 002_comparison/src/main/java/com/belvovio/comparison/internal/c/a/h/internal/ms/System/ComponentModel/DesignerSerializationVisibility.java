/*
 * Registers three named integer constants with the enum registry when the class loads: Hidden as
 * 0, Visible as 1 and Content as 2.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public final class DesignerSerializationVisibility extends com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.Enum {
 static {
 register(new SimpleEnum(DesignerSerializationVisibility.class, Integer.class) {
    { 
    addConstant("Hidden", 0L);
    addConstant("Visible", 1L);
    addConstant("Content", 2L);
    } });
}}
