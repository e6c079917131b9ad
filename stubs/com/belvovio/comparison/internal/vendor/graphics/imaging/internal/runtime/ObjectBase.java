// Stand-in for the imaging engine's base of classes ported from .NET value types
// (internal.vendor.graphics.imaging.internal.runtime.ObjectBase), which stands nowhere in the tree:
// each such class gives a copy of itself through Clone() and copies itself into another through
// CloneTo().
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.runtime;

public abstract class ObjectBase implements Cloneable {

    public abstract Object Clone();

    public abstract void CloneTo(Object another);
}
