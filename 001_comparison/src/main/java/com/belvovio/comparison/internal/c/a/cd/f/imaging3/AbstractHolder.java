package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.lib.graphics.types.AccessorAnnotation;

/**
 * The abstract holder.
 */
abstract class AbstractHolder<T> extends AccessorAnnotation
{
}
