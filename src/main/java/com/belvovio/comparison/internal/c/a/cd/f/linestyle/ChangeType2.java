package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Defines the object change type.
 */
public enum ChangeType2 {
    /**
     * The object wasn't changed.
     */
    Unchanged,

    /**
     * The object was added.
     */
    New,

    /**
     * The object was modified.
     */
    Modified,

    /**
     * The object was removed.
     */
    Deleted,
}
