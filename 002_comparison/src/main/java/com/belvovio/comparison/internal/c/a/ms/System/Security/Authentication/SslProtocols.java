/*
 * Registers the protocol names as combinable bit flags in the shared Enum registry; the private
 * constructor keeps other classes from creating instances.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Authentication;

import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

@FlagsAttribute
public final class SslProtocols extends com.belvovio.comparison.internal.c.a.ms.System.Enum {
    static { register(new FlaggedEnum(SslProtocols.class, Integer.class) {{ addConstant("None", 0L); addConstant("Ssl2", 12L); addConstant("Ssl3", 48L); addConstant("Tls", 192L); addConstant("Default", 240L); }}); }
    private SslProtocols() {}
}
