package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.streams;

/**
 * Contains abstract object to implement load from stream behavior.
 * @param <T> Object type.
 */
public abstract class LoadFromStreamAspect<T> {
}
