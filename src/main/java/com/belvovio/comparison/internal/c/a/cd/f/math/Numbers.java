/*
 * Declares an empty final class that has no members and no behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.f.math;

public final class Numbers {
}
