/*
 * Registers the permission actions as named constants during static initialization. The private
 * constructor keeps callers from creating instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Permissions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/// <summary>
/// Defines the actions that can be performed on permissions.
/// </summary>
@SerializableAttribute
public final class SecurityAction extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private SecurityAction() {
    }

    static {
        register(new SimpleEnum(SecurityAction.class, Integer.class) {
            {
                // Constants are added in name order, not value order. The values run from 2 to 10,
                // each used once, and no constant takes 0 or 1.
                addConstant("Assert", 3L);
                addConstant("Demand", 2L);
                addConstant("Deny", 4L);
                addConstant("InheritanceDemand", 7L);
                addConstant("LinkDemand", 6L);
                addConstant("PermitOnly", 5L);
                addConstant("RequestMinimum", 8L);
                addConstant("RequestOptional", 9L);
                addConstant("RequestRefuse", 10L);
            }
        });
    }
}
