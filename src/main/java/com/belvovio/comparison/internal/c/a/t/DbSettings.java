/*
 * An abstract class with no members, so it cannot be instantiated directly.
 */
package com.belvovio.comparison.internal.c.a.t;

public abstract class DbSettings {
}
