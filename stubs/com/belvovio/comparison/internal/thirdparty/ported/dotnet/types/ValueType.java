// Stand-in for the engine runtime's base of classes ported from .NET value types
// (internal.thirdparty.ported.dotnet.types.ValueType), which stands nowhere in the tree: each such
// class gives a copy of itself through Clone().
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.types;

public abstract class ValueType implements Cloneable {

    public abstract Object Clone();
}
