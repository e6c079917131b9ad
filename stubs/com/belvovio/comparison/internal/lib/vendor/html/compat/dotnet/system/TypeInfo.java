// Stand-in for the engine runtime's type object (internal.lib.vendor.html.compat.dotnet.system.TypeInfo),
// which stands nowhere in the tree: the Java class of a value.
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

public final class TypeInfo {

    private final Class<?> type;

    public TypeInfo(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }
}
