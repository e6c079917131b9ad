package com.belvovio.comparison.internal.c.a.pd;

/**
 Indicates the return action after the custom resource loading callback is executed.
 */
public enum ReturnAction
{
    /**
     * Declaration order gives Continue ordinal 0 and Abort ordinal 1.
     */
    Continue,

    Abort
}
