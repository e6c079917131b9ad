package com.belvovio.comparison.internal.shapes;

// Abstract class that provides a base for resettable components.
abstract class ResettableBase extends com.belvovio.comparison.internal.c.a.s.system.runtime.BaseObject {

    // Abstract method to reset the object to its initial state.
    public abstract void reset();
}
