/*
 * Has no members, and its private constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public final class Interlocked {
    private Interlocked() {
    }
}
