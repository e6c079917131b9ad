package com.belvovio.comparison.internal.fields2;

/**
 * A complex attribute holding a ChildList.
 */
final class StateHolder implements ComplexAttr, Cloneable
{
    // State data:
    private ChildList state;

    /**
     * Always false as StateHolder attributes are not inheritable.
     */
    @Override
    public final boolean isInheritedComplexAttr()
    {
        return false;
    }

    /**
     * Creates a copy of this attribute with a deep copy of the state.
     */
    @Override
    public final ComplexAttr deepClone() throws Exception
    {
        StateHolder result = (StateHolder)memberwiseClone();
        // A null state stays null; otherwise cloneNode(true) gives the copy its own child list, so
        // edits to one never reach the other.
        result.state = this.state != null ? (ChildList)this.state.cloneNode(true) : null;
        return result;
    }

    /**
     * Gets the state data stored in the attribute.
     */
    final ChildList getState()
    {
        return state;
    }

    /**
     * Sets the state data stored in the attribute.
     */
    final void setState(ChildList value)
    {
        state = value;
    }

    /**
     * The class implements Cloneable, so clone() does not throw here; the catch only satisfies the
     * checked exception.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        } catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
