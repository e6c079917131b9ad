/*
 * Empty base type for image transform operations; it declares no methods.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IImageTransformOperation
{

}
