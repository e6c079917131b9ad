/*
 * Implements IMathBorderBoxFactory but declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public class MathBorderBoxFactory implements IMathBorderBoxFactory {
}
