package com.belvovio.comparison.internal.runtime;

/**
 * Declares no members and no behavior of its own.
 */
public class Placeholder {
}
