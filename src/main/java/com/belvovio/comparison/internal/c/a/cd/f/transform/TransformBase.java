/*
 * Empty abstract base for the transform classes; TransformList holds items of this type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

public abstract class TransformBase {
}
