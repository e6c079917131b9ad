/*
 * Registers the two permission-set states as named constants when the class is first initialized.
 * The private constructor keeps anyone from creating instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Permissions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/// <summary>
/// Indicates the state of a permission set.
/// </summary>
@SerializableAttribute
public final class PermissionState extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private PermissionState() {
    }

    static {
        register(new SimpleEnum(PermissionState.class, Integer.class) {
            {
                addConstant("Unrestricted", 1L);
                // Added after Unrestricted even though its value, 0, is lower.
                addConstant("None", 0L);
            }
        });
    }
}
