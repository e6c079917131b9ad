/*
 * Registers built-in role constants during static initialization. The private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Specifies common roles reflective of built-in Windows groups.
/// </summary>
public final class WindowsBuiltInRole extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private WindowsBuiltInRole() {
    }

    static {
        register(new SimpleEnum(WindowsBuiltInRole.class, Integer.class) {
            {
                // Values are consecutive hexadecimal numbers from 0x220 to 0x228, which is 544 to
                // 552 in decimal, one per role in declaration order. Unlike the other enums here,
                // they do not start at 0.
                addConstant("Administrator", 0x220L);
                addConstant("User", 0x221L);
                addConstant("Guest", 0x222L);
                addConstant("PowerUser", 0x223L);
                addConstant("AccountOperator", 0x224L);
                addConstant("SystemOperator", 0x225L);
                addConstant("PrintOperator", 0x226L);
                addConstant("BackupOperator", 0x227L);
                addConstant("Replicator", 0x228L);
            }
        });
    }
}
