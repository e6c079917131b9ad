package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Describes the reference object.
 * Used to reference an object that this object is associated with
 */
public interface Owner {
}
