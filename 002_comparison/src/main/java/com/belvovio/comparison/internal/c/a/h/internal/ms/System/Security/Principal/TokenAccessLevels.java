/*
 * Registers token access rights as flag constants marked with FlagsAttribute, so values are meant
 * to be combined with bitwise OR. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/// <summary>
/// Represents a collection of Windows access token user rights.
/// </summary>
@FlagsAttribute
public final class TokenAccessLevels extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private TokenAccessLevels() {
    }

    static {
        register(new SimpleEnum(TokenAccessLevels.class, Integer.class) {
            {
                // AssignPrimary through AdjustSessionId take the powers of two from 1 to 256, one
                // bit each, so any mix of them has its own distinct value.
                addConstant("AssignPrimary", 1L);
                addConstant("Duplicate", 2L);
                addConstant("Impersonate", 4L);
                addConstant("Query", 8L);
                addConstant("QuerySource", 16L);
                addConstant("AdjustPrivileges", 32L);
                addConstant("AdjustGroups", 64L);
                addConstant("AdjustDefault", 128L);
                addConstant("AdjustSessionId", 256L);
                // Read, Write and AllAccess are not powers of two, unlike MaximumAllowed, so
                // testing for one of them needs all of its bits rather than a single bit.
                addConstant("Read", 131080L);
                addConstant("Write", 131296L);
                addConstant("AllAccess", 983551L);
                addConstant("MaximumAllowed", 33554432L);
            }
        });
    }
}
