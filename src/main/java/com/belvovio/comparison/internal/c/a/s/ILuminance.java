/*
 * Adds no members; it only types a luminance operation as an IImageTransformOperation.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ILuminance extends IImageTransformOperation
{
}
