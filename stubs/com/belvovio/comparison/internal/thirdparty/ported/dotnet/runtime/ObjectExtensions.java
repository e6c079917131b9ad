// Stand-in for the engine runtime's .NET-style object helpers
// (internal.thirdparty.ported.dotnet.runtime.ObjectExtensions), which stand nowhere in the tree.
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime;

public final class ObjectExtensions {

    private ObjectExtensions() {
    }

    public static boolean referenceEquals(Object first, Object second) {
        return first == second;
    }
}
