/*
 * Abstract generic subclass of AbstractHolder that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public abstract class TypedBase<T> extends AbstractHolder<T>
{
}
