/*
 * Holds a value with its owner and parent scope, all fixed at construction, plus a ScopeNode of
 * extras made fresh for each instance. withValue rebinds to a new value under the same owner and
 * parent; the new context's extras start empty rather than being shared.
 */
package com.belvovio.comparison.internal.shapes;

public final class ScopedContext<TObject>
{
    private final TObject value;
    private final ScopeOwner owner;
    private final ScopeNode parent;
    private final ScopeNode extras = new ScopeNode();

    ScopedContext(TObject value, ScopeOwner owner, ScopeNode parent)
    {
        this.value = value;
        this.owner = owner;
        this.parent = parent;
    }

    public final <TSubModel> ScopedContext<TSubModel> withValue(TSubModel value)
    {
        return new ScopedContext<>(value, this.owner, this.parent);
    }

    public final TObject getValue()
    {
        return this.value;
    }

    public final ScopeOwner getOwner()
    {
        return this.owner;
    }

    public final ScopeNode getExtras()
    {
        return this.extras;
    }

    public final ScopeNode getParent()
    {
        return this.parent;
    }
}
