/*
 * Image transform operation that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBiLevel extends IImageTransformOperation
{
}
