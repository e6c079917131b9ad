/*
 * Abstract base type for the entries of ConstraintCollection; it declares no members.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public abstract class Constraint
{
}
