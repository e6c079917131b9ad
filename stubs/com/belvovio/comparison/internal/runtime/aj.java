package com.belvovio.comparison.internal.runtime;

/**
 * Stand-in for the engine runtime's .NET-style marker of a type whose objects can be copied; the
 * copying members are declared by the implementing types.
 */
public interface aj {
}
